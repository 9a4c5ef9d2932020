/*
 * Shows one level of a region hierarchy in a list and lets the user drill down from province to
 * city to district or street, filling in a shared address as each level is picked. The starting
 * nodes and the address being edited come from the fragment's arguments. Picking a node with
 * children replaces the list with those children and tells the host activity to show the next
 * level. Picking a node at level three or four writes the address into the activity's result and
 * finishes it.
 */
package com.fentanix.app.v1.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.model.NodeModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SelectCityFragment extends TTBaseFragment {
    @BindView(R.id.city_list)
    RecyclerView cityList;
    private RecyclerViewAdapter<NodeModel, SelectCityFragment> adapter;
    /**
     * The same address object is updated on every pick and returned in the result, so choices from
     * earlier levels carry through to the final one.
     */
    private AddressModel selectedAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityList.setLayoutManager(layoutManager);
        cityList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#f7f7f7"))
                .showLastDivider()
                .build());
        adapter = new RecyclerViewAdapter<>(context, this, NodeViewHolder.class);
        cityList.setAdapter(adapter);

        // Both arguments are read without null checks, so the fragment must be created with the
        // node list under "data" and the address under "selected".
        List<NodeModel> city = (List<NodeModel>) getArguments().getSerializable("data");
        selectedAddress = (AddressModel) getArguments().getSerializable("selected");

        // Clearing before adding refills the adapter's own list in place, the same way addChildren
        // replaces it later.
        adapter.getData().clear();
        adapter.getData().addAll(city);
        adapter.notifyDataSetChanged();
    }

    @BindLayout(value = R.layout.city_list_item)
    public class NodeViewHolder extends RecyclerViewAdapter.ViewHolder<NodeModel> {
        @BindView(R.id.indicator)
        ImageView indicator;
        @BindView(R.id.name)
        TextView name;

        public NodeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context mContext, final NodeModel node, int position) {
            // The arrow indicator shows only for nodes that have children to drill into.
            if (node.childs == null || node.childs.size() == 0) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            name.setText(node.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code length tells the level: 2 digits per level
                    switch (node.code.length() / 2) {
                        // The level is the code length halved with integer division. A code of 4
                        // characters gives level 2, and so does one of 5 characters; any length
                        // giving a level past 4 matches no case, and the click does nothing.
                        case 1:
                            selectedAddress.setProvince(node.name);
                            addChildren(node, "city");
                            break;
                        case 2:
                            selectedAddress.setCity(node.name);
                            addChildren(node, "district");
                            break;
                        // Level three ends selection: the district address and the picked node
                        // both go back with RESULT_OK.
                        case 3:
                            selectedAddress.setDistrict(node.name);
                            Intent intent = new Intent();
                            intent.putExtra("city", selectedAddress);
                            intent.putExtra("node", node);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            break;
                        // Street level returns only the address, without the node extra.
                        case 4:
                            selectedAddress.setStreet(node.name);
                            Intent intentStreet = new Intent();
                            intentStreet.putExtra("city", selectedAddress);
                            getActivity().setResult(Activity.RESULT_OK, intentStreet);
                            getActivity().finish();
                    }
                }
            });
        }

        /**
         * A node without children does nothing here, so picking a province or city that has none
         * leaves the list and the result unchanged. The host must be SelectCityActivity or the
         * cast throws, and type names the level being shown next.
         */
        private void addChildren(NodeModel node, String type) {
            if (node.childs != null && node.childs.size() > 0) {
                adapter.getData().clear();
                adapter.getData().addAll(node.childs);
                adapter.notifyDataSetChanged();
                ((SelectCityActivity) getActivity()).showNextLevel(node.childs, selectedAddress, type);
            }
        }
    }
}
