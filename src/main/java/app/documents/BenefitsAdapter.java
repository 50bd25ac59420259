/*
 * Shows each policy's benefits as child rows, each with the benefit title and an icon chosen by
 * its type id.
 */
package app.documents;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Benefits;
import ro.velrera.signalcareassistant.model.Policies;

public class BenefitsAdapter extends BasePolicyAdapter<Benefits> {
    /**
     * Built once and shared by all instances; it is only read after construction.
     */
    private static final Map<String, Integer> benefitIcons = new BenefitIconMap();

    public BenefitsAdapter(Context context, ExpandableListView listView, Map<Policies, List<Benefits>> groupMap){
        super(context, listView, groupMap);
    }

    @Override
    protected int getItemLayout(){
        return R.layout.list_item_benefits;
    }

    @Override
    protected void bindChild(View view, Benefits benefit){
        TextView txtListChild = view.findViewById(R.id.expandedListItem);
        txtListChild.setText(benefit.getTitle());

        String typeId = benefit.getTypeId();
        // Unknown ids fall back to the "" entry, and so does a null id because the map has no null
        // key. This way get never returns null and setImageResource never unboxes null.
        if (!benefitIcons.containsKey(typeId)){
            typeId = "";
        }

        ImageView imageView = view.findViewById(R.id.imageBenefits);
        imageView.setImageResource(benefitIcons.get(typeId));
    }
}
