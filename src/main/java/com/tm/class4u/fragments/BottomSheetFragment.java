/*
 * Builds a one-column RecyclerView of text choices in code each time its view is created.
 * "bs_type" selects the source and is also passed to SheetAdapter so the pick can be told apart.
 * "lang" selects Arabic names only when it equals "arabic". Types 1 and 2 read the cached static
 * data, so SplashActivity must have stored it first; types 3 and 4 come from string arrays.
 */
package com.tm.class4u.fragments;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tm.class4u.R;
import com.tm.class4u.adapters.SheetAdapter;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.NationalitiesBean;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.beans.SubjectsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom sheet of choices, by the "bs_type" argument: 1 subject names and 2 nationality names from
 * the cached static data in the "lang" language, 3 years of experience and 4 ages. SheetAdapter
 * hands the pick to the activity and closes the sheet.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must set these arguments; a type other than 1 to 4 leaves the list empty and
        // gives an empty sheet.
        int type = getArguments().getInt("bs_type");
        boolean arabic = "arabic".equals(getArguments().getString("lang"));
        StaticData staticData = new Gson().fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        List<String> list = new ArrayList<>();
        switch (type) {
            case 1:
                // Rows keep the order of the service's subject list, so a position indexes
                // straight back into staticData.getResult().subjects.
                for (SubjectsBean bean : staticData.getResult().subjects)
                    list.add(arabic ? bean.subject_name_ar : bean.subject_name_en);
                break;
            case 2:
                for (NationalitiesBean bean : staticData.getResult().nationalities)
                    list.add(arabic ? bean.nationality_name_ar : bean.nationality_name_en);
                break;
            case 3:
                // Arrays.asList gives a fixed-size list backed by the array, whose positions
                // follow the resource order.
                list = Arrays.asList(getResources().getStringArray(R.array.years_exp));
                break;
            case 4:
                list = Arrays.asList(getResources().getStringArray(R.array.ages));
                break;
        }

        RecyclerView recycler = new RecyclerView(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new SheetAdapter(this, getActivity(), list, type));
        return recycler;
    }
}
