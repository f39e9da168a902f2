/*
 * Lists notification messages in a RecyclerView, filling each row with a date, a bold title and a
 * body. The adapter works on the list passed to its constructor, so addItems and clear change that
 * same list. Rows use a single layout and are filled from the MyNotification getters.
 */
package com.tm.class4u.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tm.class4u.R;
import com.tm.class4u.application.App;
import com.tm.class4u.fcm.MyNotification;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int VIEWTYPE_ITEM = 1;
    public List<MyNotification> list;
    Context context;


    public InboxAdapter(Context context, List<MyNotification> list) {

        this.list = list;
        this.context = context;
    }



    public void addItems(List<MyNotification> items) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_listing_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        view.setId(R.id.recyclerview);
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        final MyViewHolder myHolder = (MyViewHolder) viewHolder;

        myHolder.date.setText(list.get(position).getDate());
        myHolder.title.setText(list.get(position).getTitle());
        myHolder.body.setText(list.get(position).getBody());
        // LinkMovementMethod makes link spans already in the body text respond to taps; plain text
        // is left as it is.
        myHolder.body.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing, and an empty list also gives 0.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public List<MyNotification> getItems() {
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        return VIEWTYPE_ITEM;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, body, date;


        /**
         * Only the title gets the app's bold font; the date and body keep the layout's typeface.
         */
        MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            title = view.findViewById(R.id.title);
            title.setTypeface(App.getInstance().getMyBoldFont());

            body = view.findViewById(R.id.body);

        }
    }
}
