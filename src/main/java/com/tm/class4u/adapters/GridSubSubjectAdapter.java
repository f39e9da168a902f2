/*
 * Supplies the cells of a sub-subject grid, showing each name and a circle-cropped logo in Arabic
 * or English according to the host SubjectsSubActivity's language. Cell views are reused through a
 * ViewHolder kept in the view's tag. Tapping any cell opens CoursesActivity with that
 * sub-subject's id.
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
import com.bumptech.glide.request.RequestOptions;
import com.tm.class4u.CoursesActivity;
import com.tm.class4u.R;
import com.tm.class4u.SubjectsSubActivity;
import com.tm.class4u.beans.SubjectsSubBean;

import java.util.List;

public class GridSubSubjectAdapter extends BaseAdapter {


    private Context mContext;
    Activity activity;


    private List<SubjectsSubBean> mList;

    private LayoutInflater inflater;


    /**
     * act must be a SubjectsSubActivity because getView casts it to read the language.
     */
    public GridSubSubjectAdapter(Context c, Activity act, List<SubjectsSubBean> list) {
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


    public void addItems(SubjectsSubBean item) {
        mList.add(item);
    }


    public void clear() {
        mList.clear();
    }

    /**
     * The id is the position itself.
     */
    public long getItemId(int i) {
        return i;
    }


    public View getView(final int position, View contentView, ViewGroup viewGroup) {


        ViewHolder holder;


        // A cell is inflated only when none is offered for reuse, and its holder is kept in the
        // tag for later calls.
        if (contentView == null) {


            contentView = inflater.inflate(R.layout.sub_subject_item, null);
            holder = new ViewHolder();
            holder.img = contentView.findViewById(R.id.img);
            holder.name = contentView.findViewById(R.id.name);
            holder.main_cell = contentView.findViewById(R.id.main_cell);
            contentView.setTag(holder);


        } else {
            holder = (ViewHolder) contentView.getTag();
        }


        if (((SubjectsSubActivity) activity).getAppLanguage().equals("arabic")) {
            holder.name.setText(mList.get(position).subject_name_ar);

            // circleCropTransform makes Glide crop the loaded logo to a circle before showing it.
            Glide.with(activity)
                    .load(mList.get(position).subject_logo_ar).apply(RequestOptions.circleCropTransform())

                    .into(holder.img);
        } else {
            holder.name.setText(mList.get(position).subject_name_en);

            Glide.with(activity)
                    .load(mList.get(position).subject_logo_en).apply(RequestOptions.circleCropTransform())

                    .into(holder.img);
        }


        // There is no branch here: every sub-subject opens its course list, and only subject_id is
        // passed on.
        holder.main_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i;


                i = new Intent(mContext, CoursesActivity.class);
                i.putExtra("subject_id", mList.get(position).subject_id);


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
