/*
 * Runs one level of the region picker. initViews reads the address so far and this level's list
 * from the fragment arguments and shows the list in a RecyclerView. Each tapped row goes to the
 * subclass's onSelected, which fills the address and then opens the next level through
 * SelectCityActivity or ends the pick with finishWith. Subclasses supply each row's label, whether
 * a row shows its indicator and what a tap does; argumentKey picks the argument that holds the
 * list.
 */
package com.fentanix.app.v1.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.address.AddressModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One level of the region picker of SelectCityActivity: the list under the argument key (`data`,
 * streets under `street`) and the address being filled under `selected`. A tap fills the level
 * and opens the next one, or returns the address to the caller.
 */
abstract class SelectRegionFragment<T> extends TTBaseFragment {

    /**
     * The address this level fills; subclasses write their part into it and then hand it to the
     * next level or back through finishWith.
     */
    protected AddressModel selectedAddress;
    /**
     * Filled once in initViews from the argument list; stays empty when that argument is missing.
     */
    private final List<T> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    protected String argumentKey() {
        return "data";
    }

    protected abstract String nameOf(T item);

    /**
     * Decides whether a row shows its R.id.indicator view; the province and city levels apply the
     * same test in onSelected before opening the next level.
     */
    protected abstract boolean hasChildren(T item);

    protected abstract void onSelected(T item, SelectCityActivity activity);

    @Override
    protected void initViews(View view) {
        // Both reads go through getArguments(), so the fragment must be given arguments before its
        // views are built; a missing "selected" starts from an empty AddressModel.
        selectedAddress = (AddressModel) getArguments().getSerializable("selected");
        if (selectedAddress == null) {
            selectedAddress = new AddressModel();
        }
        List<T> list = (List<T>) getArguments().getSerializable(argumentKey());
        if (list != null) {
            items.addAll(list);
        }
        RecyclerView cityList = view.findViewById(R.id.city_list);
        cityList.setLayoutManager(new LinearLayoutManager(context));
        cityList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.city_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final T item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(nameOf(item));
                holder.itemView.findViewById(R.id.indicator).setVisibility(hasChildren(item) ? View.VISIBLE : View.GONE);
                // The listener is set anew on each bind, so a recycled row's tap goes to the item
                // it shows now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The hosting activity must be a SelectCityActivity, or this cast throws.
                        onSelected(item, (SelectCityActivity) getActivity());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /**
     * Hands the filled address (and the chosen node, when given) back to the caller.
     */
    protected void finishWith(Serializable node) {
        Intent intent = new Intent();
        // The address goes under "city"; the chosen node goes under "node" only when one is given,
        // and SelectStreetFragment passes null.
        intent.putExtra("city", selectedAddress);
        if (node != null) {
            intent.putExtra("node", node);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
