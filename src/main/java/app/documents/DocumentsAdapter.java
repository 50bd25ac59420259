/*
 * Lists each policy's attachments as child rows under the policy headers, which BasePolicyAdapter
 * binds. A policy with no attachments shows the single empty row supplied by the base class.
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
import ro.velrera.signalcareassistant.model.Attachment;
import ro.velrera.signalcareassistant.model.Policies;

public class DocumentsAdapter extends BasePolicyAdapter<Attachment>{
    public DocumentsAdapter(Context context, ExpandableListView listView, Map<Policies, List<Attachment>> groupMap){
        super(context, listView, groupMap);
    }

    @Override
    protected int getItemLayout(){
        return R.layout.list_item_documents;
    }

    @Override
    protected void bindChild(View view, Attachment attach){
        TextView txtListChild = view
                .findViewById(R.id.expandedListItem);
        // The row text is the attachment's name. Every row gets the PDF icon, whatever the
        // type.
        txtListChild.setText(attach.getName());

        ImageView imageView = view.findViewById(R.id.imageDocs);
        imageView.setImageResource(R.drawable.ic_picture_as_pdf_black_48dp);
    }
}
