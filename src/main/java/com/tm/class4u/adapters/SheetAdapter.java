/*
 * Lists string options inside a BottomSheetFragment. Tapping an option passes the text and the
 * adapter's type code to a host activity's setDataFields, then dismisses the sheet. The context
 * must match the type: codes 1 to 3 cast it to AddTeacherActivity and code 4 casts it to
 * BookingActivity.
 */
package com.tm.class4u.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tm.class4u.AddTeacherActivity;
import com.tm.class4u.BookingActivity;
import com.tm.class4u.R;
import com.tm.class4u.fragments.BottomSheetFragment;

import java.util.List;

public class SheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int VIEWTYPE_ITEM = 1;
    public List<String> list;
    Context context;
    /**
     * Chooses which activity receives the selection and is passed on to it, so it can tell which
     * field was picked.
     */
    int type;
    BottomSheetFragment fragment;


    public SheetAdapter(BottomSheetFragment fragment, Context context, List<String> list, int type) {

        this.fragment = fragment;
        this.list = list;
        this.context = context;
        this.type = type;
    }


    /**
     * Appends to the list given to the constructor; the adapter keeps no copy of it.
     */
    public void addItems(List<String> items) {
        this.list.addAll(items);
    }


    public void clear() {
        list.clear();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_listing_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        view.setId(R.id.recyclerView);
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        final MyViewHolder myHolder = (MyViewHolder) viewHolder;

        myHolder.txt.setText(list.get(position));


        // The listener captures the position given at bind time and reads the option from the list
        // at that index.
        myHolder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cases 1 and 2 have no body and fall through to case 3; for example, type 2 calls
                // AddTeacherActivity.setDataFields(option, 2).
                switch (type) {
                    case 1:

                    case 2:

                    case 3:
                        ((AddTeacherActivity) context).setDataFields(list.get(position), type);
                        break;

                    case 4:
                        ((BookingActivity) context).setDataFields(list.get(position), type);

                        break;
                }

                // Runs after the switch for every type, including codes with no case, so the sheet
                // always closes after a tap.
                fragment.dismiss();
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }


    public List<String> getItems() {
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEWTYPE_ITEM;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt;
        LinearLayout cell;


        MyViewHolder(View view) {
            super(view);

            txt = view.findViewById(R.id.txt);

            cell = view.findViewById(R.id.cell);

        }
    }
}
