/*
 * Shows a swipeable full-screen gallery of the photo list passed as the "photos" extra, opening at
 * the "index" extra. A page listener keeps index equal to the visible page, so the delete button
 * removes the photo being shown. Leaving by the back button or the back key, or deleting the last
 * photo, returns the current list under "data" with result code 1.
 */
package com.zalrelor.user.activity.priceParity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.bean.PhotoItem;

import java.util.ArrayList;

public class TopicGalleryActivity extends BaseActivity{
	
	private RelativeLayout rl_back,rl_del_pic;
	private ViewPager viewPager;
	/**
	 * Position of the page on screen; it starts at the "index" extra and is updated by
	 * onPageSelected.
	 */
	private int index;
	private TopicGalleryAdapter adapter;
	private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_gallery);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("data", photoItems);
				setResult(1,it);
				finish();
			}
		});
		// Replaces the initial empty list. The adapter is created afterwards with this same
		// object, so in-place removals show up after notifyDataSetChanged.
		photoItems = (ArrayList) getIntent().getSerializableExtra("photos");
		index = getIntent().getIntExtra("index", 0);
		rl_del_pic = (RelativeLayout) findViewById(R.id.rl_del_pic);
		rl_del_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Removes by position; index keeps its value until the pager reports a page
				// change.
				photoItems.remove(index);
				// With no photos left, the gallery closes at once and returns the empty list.
				if(photoItems.size()==0){
					Intent it = new Intent();
					it.putExtra("data", photoItems);
					setResult(1,it);
					finish();
				}else{
					adapter.notifyDataSetChanged();
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				index = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		adapter = new TopicGalleryAdapter(this, photoItems);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result before the default back handling runs, so the caller gets the edited
		// list.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			Intent it = new Intent();
			it.putExtra("data", photoItems);
			setResult(1,it);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Removes, in place, every item whose photo ID is -1000 and returns the same list. i--
	 * rechecks the slot that the next item shifted into. Example: IDs [5, -1000, -1000, 7]. At i=1
	 * the first -1000 is removed, giving [5, -1000, 7], and i drops to 0. The loop then returns to
	 * i=1, finds the second -1000 and removes it, leaving [5, 7].
	 */
	public ArrayList<PhotoItem> reomvePhote(ArrayList<PhotoItem> photoItems){
		for (int i = 0; i < photoItems.size(); i++) {
			if(-1000==photoItems.get(i).getPhotoID()){
				photoItems.remove(i);
				i--;
			}
		}
		return photoItems;
	}

}
