/*
 * Specializes the grouped adapter for groups that are Policies objects. It finds a policy's
 * position by policy number and binds each group header with a status color, a "description -
 * number" title and a product-type icon. Subclasses still supply the child layout and child
 * binding.
 */
package app.documents;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Policies;

public abstract class BasePolicyAdapter<TChild> extends BaseGroupAdapter<Policies, TChild> {

    public BasePolicyAdapter(Context context, ExpandableListView listView, Map<Policies, List<TChild>> groupMap) {
        super(context, listView, groupMap);
    }

    /**
     * Linear scan comparing policy numbers; returns the first matching position, or -1 if none
     * matches.
     */
    public int indexOfGroup(Policies policy) {
        for (int i=0; i<groups.size(); i++) {
            if (groups.get(i).getPolicyNr() == policy.getPolicyNr()){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bindGroup(View convertView, Policies group, boolean isExpanded) {
        String status = group.getStatus();
        String productType = group.getProductType();

        TextView lblListHeader = convertView.findViewById(R.id.listTitle);
        // Status "A" selects one title color and any other status selects the other; a null status
        // throws here.
        lblListHeader.setTextColor(Color.parseColor(status.equals("A") ? "#50C878":"#3d444d"));
        lblListHeader.setText(group.getProductDesc() + " - " + group.getPolicyNr());

        ImageView imageView = convertView
                .findViewById(R.id.image_group);
        // Product types "H", "A" and "T" pick the heart, accident and trip icons; a type not found
        // in "HAT" leaves the image as it is.
        if ("HAT".contains(productType)){
            imageView.setImageResource(productType.equals("H") ? R.drawable.ic_heart_health :
                    productType.equals("A") ? R.drawable.ic_accident_policy : R.drawable.ic_trip_policy);
        }
    }

    @Override
    protected int getGroupLayout(){
        return R.layout.list_group_benefits;
    }
}
