/*
 * Shows courses as RecyclerView rows, each with a check box, and keeps the id of the last course
 * tapped in selectedCourse. Binding reads the host CoursesActivity's language to choose the Arabic
 * or English name and description. A tap on either the box or the whole row first calls the
 * activity's clearChecks, then marks that row's bean and box as checked. The adapter works on the
 * list passed to its constructor, so addItems and clear change that same list.
 */
package com.tm.class4u.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tm.class4u.CoursesActivity;
import com.tm.class4u.R;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.CoursesBean;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.util.SmoothCheckBox;
import com.tm.class4u.util.Util;

import java.util.Hashtable;
import java.util.List;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppConst {
    final int VIEWTYPE_ITEM = 1;
    public List<CoursesBean> list;
    Context context;
    /**
     * Returned by getSelectedCheckedItems; nothing in this class puts entries into it.
     */
    Hashtable<String, String> selectedAddons = new Hashtable<>();
    /**
     * Holds "0" until a row is tapped, then that row's course_id; each tap overwrites it, so only
     * the latest choice is kept.
     */
    public String selectedCourse = "0";


    /**
     * The context must be a CoursesActivity, because binding and both click listeners cast it to
     * that type.
     */
    public CoursesAdapter(Context context, List<CoursesBean> list) {

        this.list = list;
        this.context = context;
    }


    public void addItems(List<CoursesBean> items) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setTag(holder);
        view.setId(R.id.recyclerView);
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // The box is set in both branches because a recycled holder still shows the check state of
        // the row it last displayed.
        if (list.get(position).is_checked) {
            ((MyViewHolder) viewHolder).course_check.setChecked(true);

        } else {
            ((MyViewHolder) viewHolder).course_check.setChecked(false);

        }

        final MyViewHolder myHolder = (MyViewHolder) viewHolder;

        // The listener captures the position given at bind time, and clearChecks runs before this
        // row is marked, so the new check is applied after whatever that call resets.
        myHolder.course_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CoursesActivity) context).clearChecks();

                selectedCourse = list.get(position).course_id;
                System.out.println("selectedCourseselectedCourse = " + selectedCourse);
                list.get(position).is_checked = true;
                myHolder.course_check.setChecked(true);
            }
        });


        // The row cell repeats the box's handler, so tapping anywhere in the row selects the
        // course the same way.
        myHolder.cell_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CoursesActivity) context).clearChecks();

                selectedCourse = list.get(position).course_id;
                System.out.println("selectedCourseselectedCourse = " + selectedCourse);
                list.get(position).is_checked = true;
                myHolder.course_check.setChecked(true);
            }
        });


        // Only the exact string "arabic" selects the Arabic fields; any other language value falls
        // through to English.
        if (((CoursesActivity) context).getAppLanguage().equals("arabic")) {
            myHolder.course_name.setText(Util.fromHTML(list.get(position).course_name_ar));
            myHolder.course_desc.setText(Util.fromHTML(list.get(position).course_desc_ar));
        } else {
            myHolder.course_name.setText(Util.fromHTML(list.get(position).course_name_en));
            myHolder.course_desc.setText(Util.fromHTML(list.get(position).course_desc_en));
        }


        myHolder.course_price.setText(Util.fromHTML(list.get(position).course_price));
        // ORing in UNDERLINE_TEXT_FLAG keeps the view's other paint flags and underlines the
        // price.
        myHolder.course_price.setPaintFlags(myHolder.course_price.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public List<CoursesBean> getItems() {
        return list;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the one course_item layout, so there is a single view type.
        return VIEWTYPE_ITEM;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView course_name, course_desc, course_price;
        SmoothCheckBox course_check;
        RelativeLayout cell_ll;

        MyViewHolder(View view) {
            super(view);
            course_name = view.findViewById(R.id.course_name);
            course_name.setTypeface(App.getInstance().getMyBoldFont());

            course_desc = view.findViewById(R.id.course_desc);
            course_price = view.findViewById(R.id.course_price);
            course_check = view.findViewById(R.id.course_check);
            cell_ll = view.findViewById(R.id.cell_ll);

            course_price.setTypeface(App.getInstance().getMyBoldFont());
        }
    }


    /**
     * Returns the table itself, so changes made by the caller are seen by this adapter.
     */
    public Hashtable getSelectedCheckedItems() {
        return selectedAddons;
    }

}
