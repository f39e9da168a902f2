/*
 * Supplies the cells of a subject grid, showing each subject's name and logo in Arabic or English
 * according to the host MainActivity's language. Cell views are reused through a ViewHolder stored
 * in the view's tag, and Glide loads the logo URL into the cell image. Tapping a cell opens
 * CoursesActivity with the subject id when the subject has no sub-subjects, and otherwise opens
 * SubjectsSubActivity with the whole bean.
 */
package com.tm.class4u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tm.class4u.CoursesActivity;
import com.tm.class4u.MainActivity;
import com.tm.class4u.R;
import com.tm.class4u.SubjectsSubActivity;
import com.tm.class4u.beans.SubjectsBean;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {


    private Context mContext;
    Activity activity;


    private ArrayList<SubjectsBean> mList;

    private LayoutInflater inflater;


    /**
     * act must be a MainActivity because getView casts it to read the language. The context c is
     * used to build the inflater and to start the next activity.
     */
    public GridAdapter(Context c, Activity act, ArrayList<SubjectsBean> list) {
        mContext = c;
        mList = list;
        activity = act;
        inflater = LayoutInflater.from(mContext);


    }


    public int getCount() {
        return mList.size();
    }

    public Object getItem(int i) {
        return mList.get(i);
    }


    public void addItems(SubjectsBean item) {
        mList.add(item);
    }


    public void clear() {
        mList.clear();
    }

    /**
     * The id is simply the position, so it changes when items are added or removed before it.
     */
    public long getItemId(int i) {
        return i;
    }


    public View getView(final int position, View contentView, ViewGroup viewGroup) {


        ViewHolder holder;


        // A view is inflated only when the grid has none to recycle, and its holder is stored in
        // the tag so later passes skip the findViewById lookups.
        if (contentView == null) {


            // With a null parent, layout parameters on the XML root are not applied to the
            // inflated cell.
            contentView = inflater.inflate(R.layout.main_page_item, null);
            holder = new ViewHolder();
            holder.img = contentView.findViewById(R.id.img);
            holder.name = contentView.findViewById(R.id.name);
            holder.main_cell = contentView.findViewById(R.id.main_cell);
            contentView.setTag(holder);


        } else {
            holder = (ViewHolder) contentView.getTag();
        }


        // Only the exact value "arabic" chooses the Arabic name and logo; any other value shows
        // the English ones.
        if (((MainActivity) activity).getAppLanguage().equals("arabic")) {
            holder.name.setText(mList.get(position).subject_name_ar);

            Glide.with(activity)
                    .load(mList.get(position).subject_logo_ar)

                    .into(holder.img);
        } else {
            holder.name.setText(mList.get(position).subject_name_en);

            Glide.with(activity)
                    .load(mList.get(position).subject_logo_en)

                    .into(holder.img);
        }


        // The listener is set again on every call so a recycled cell opens the subject now at this
        // position.
        holder.main_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i;

                // For example, a subject whose sub_subject list is empty goes straight to its
                // courses, while one with entries goes to the sub-subject screen.
                if (mList.get(position).sub_subject.isEmpty()) {
                    i = new Intent(mContext, CoursesActivity.class);
                    i.putExtra("subject_id", mList.get(position).subject_id);
                } else {
                    i = new Intent(mContext, SubjectsSubActivity.class);
                    // The whole bean is passed, as a Serializable extra.
                    i.putExtra("subject", mList.get(position));
                }


                mContext.startActivity(i);

            }
        });


        return contentView;

    }


    static class ViewHolder {
        ImageView img;
        TextView name;
        RelativeLayout main_cell;
    }


}
