/*
 * Shows a bottom-anchored, screen-wide sheet with a grid of share targets and a cancel button.
 * onCreate builds one grid cell for each entry of the parallel icon and label arrays. Tapping a
 * cell goes through onShareChosen, which dismisses the sheet and hands the listener a fixed
 * integer code for that position. Cancel only dismisses and never calls the listener.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.fentanix.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IAlertShareDialog extends Dialog{

	private GridView gridView;
	private SimpleAdapter adapter;
	private Context context;
	private IShareListener listener;

	/**
	 * Parallel to itemTexts: entry i of each array forms grid cell i, and the click switch maps
	 * positions 0 to 5 in the same order, so reordering one array means reordering the other and
	 * the switch.
	 */
	private int[] icons = new int[]{R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments, R.drawable.ssdk_oks_classic_qq,
		R.drawable.ssdk_oks_classic_qzone, R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.ssdk_oks_classic_link};
	private String[] itemTexts = new String[]{"微信好友", "微信朋友圈", "QQ","QQ空间", "新浪微博", "复制链接"};
	
	public IAlertShareDialog(Context context, int theme, IShareListener listener) {
		super(context, theme);
	
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Dismisses before notifying, so the listener runs after the sheet has been asked to close;
	 * with a null listener the tap only closes the sheet.
	 */
	public void onShareChosen(int type){
		dismiss();
		if (listener != null) {
			listener.onShare(type);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_xml);
		
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim);
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);// 使控件可以和边界接触
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenW = display.getWidth();
		// Full default-display width with content height; together with the zero decor padding
		// above, this lets the sheet span edge to edge.
		getWindow().setLayout(screenW, LayoutParams.WRAP_CONTENT);// 这句话是控制dialog的大小的，这样就可以控制布局的大小了
		
		//图标
		List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String ,Object>>();
		// Loops up to icons.length and indexes itemTexts with the same i, so itemTexts must be at
		// least as long as icons.
		for(int i = 0; i < icons.length; i++){
			HashMap<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("ItemImage", icons[i]);
			listItem.put("ItemText", itemTexts[i]);
			listItems.add(listItem);
		}
		
		// The from-keys and to-ids pair by index: the ItemImage value fills item_img and the
		// ItemText value fills item_txt.
		adapter = new SimpleAdapter(context, listItems, R.layout.dialog_gridview_item,
				new String[]{"ItemImage", "ItemText"}, new int[]{R.id.item_img, R.id.item_txt});
		gridView = (GridView) findViewById(R.id.platform_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each position sends its own fixed code, for example position 0 gives 17 and
				// position 5 gives 102; the default branch ignores any position beyond the six
				// cells.
				switch (position) {
				case 0:
					onShareChosen(17);
					break;
				case 1:
					onShareChosen(34);
					break;
				case 2:
					onShareChosen(51);
					break;
				case 3:
					onShareChosen(68);
					break;
				case 4:
					onShareChosen(85);
					break;
				case 5:
					onShareChosen(102);
					break;
				default:
					break;
				}
			}
		});
		
		//取消按钮
		findViewById(R.id.cancle_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭dialog
				IAlertShareDialog.this.dismiss();
			}
		});
		
	}

	
	/**
	 * Receives the code chosen in onItemClick, after dismiss has already been called.
	 */
	public interface IShareListener{
		/** 
		 * @param type :分享的类型
		 */
		public void onShare(int type);
	}
}
