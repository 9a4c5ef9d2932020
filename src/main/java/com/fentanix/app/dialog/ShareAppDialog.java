/*
 * Presents a bottom sheet with a grid of three share targets and a cancel button. onCreate builds
 * one map per entry of platformIcons and platformNames and feeds the maps through a SimpleAdapter
 * into the grid. A tapped grid position is turned into a code and passed to onPlatformSelected,
 * which dismisses the dialog and hands the code to the listener. The icon array, the name array
 * and the switch cases are matched by index, so all three must stay in the same order.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fentanix.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAppDialog extends Dialog {
    //定义一个GridView
    private GridView gridView;
    private SimpleAdapter adapter;
    private Context context;

    /**
     * Entry i here pairs with entry i in platformNames and with case i in the item-click switch.
     */
    private int[] platformIcons = {R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_qq};
    /**
     * Labels shown under each icon, in the same order as platformIcons.
     */
    private String[] platformNames = {"微信好友", "微信朋友圈", "QQ"};
    private IShareListener listener;

    public ShareAppDialog(Context context, int themeResId, IShareListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * This method is public, so a caller can trigger a selection without a tap. It always
     * dismisses the dialog, even when no listener was supplied.
     */
    public void onPlatformSelected(int value) {
        dismiss();
        if (listener != null) {
            listener.onShareSelected(value);
        }
    }

    public interface IShareListener {
        void onShareSelected(int value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_xml);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Uses the full display width, unlike RechargeTypeDialog, which subtracts a margin.
        int windowWidth = d.getWidth();
        getWindow().setLayout(windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);

		/*生成Adapter列表
		*
		* data:数据项
		* resoure:布局文件
		* from:数据项名称
		* to:绑定到布局文件里面，数组
		*/

		//data
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        // The loop is bounded by the icon array, so a names array shorter than platformIcons would
        // throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < platformIcons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The keys "ItemImage" and "ItemText" must match the from array passed to the
            // SimpleAdapter below.
            map.put("ItemImage", platformIcons[i]);//添加图像资源的ID
            map.put("ItemText", platformNames[i]);//按序号添加资源名
            data.add(map);
        }

        //resouce
        adapter = new SimpleAdapter(context, data, R.layout.dialog_gridview_item,

                //from
                new String[]{"ItemImage", "ItemText"},

                //to
                new int[]{R.id.item_img, R.id.item_txt});
        //获取控件对象
        gridView = (GridView) findViewById(R.id.platform_gridview);

        //装配
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 sends 17, position 1 sends 34 and position 2 sends 51. Any other
                // position matches no case, so the tap neither dismisses the dialog nor calls the
                // listener.
                switch (position) {
                    case 0:
                        onPlatformSelected(17);
                        break;
                    case 1:
                        onPlatformSelected(34);
                        break;
                    case 2:
                        onPlatformSelected(51);
                        break;
                }
            }


        }
        );
        // Cancel dismisses the dialog without calling the listener.
        findViewById(R.id.cancle_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
