package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsaria.haiguazixinli.R;

/**
 * 联系人列表项控件
 *
 */
public class ContactItemView extends LinearLayout {
	
	private TextView unreadView;

	public ContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public ContactItemView(Context context) {
		super(context);
		initView(context, null);
	}
	
	private void initView(Context context, AttributeSet attrs){
		//read the attribute values set in the layout xml
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
		String name = ta.getString(R.styleable.ContactItemView_contactItemName);
		Drawable avatar = ta.getDrawable(R.styleable.ContactItemView_contactItemImage);
		// Both values are read before recycling, because the TypedArray must not be used after
		// recycle().
		ta.recycle();
		
		//init layout
		LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
		ImageView imageView = (ImageView) findViewById(R.id.avatar);
		unreadView = (TextView) findViewById(R.id.unread_msg_number);
		TextView nameTextview = (TextView) findViewById(R.id.name);
		
		//init the data
		if(avatar != null)
			imageView.setImageDrawable(avatar);
		// With the one-argument constructor there are no attrs, so the name is null and the label
		// stays empty.
		nameTextview.setText(name);
	}
	
	/**
	 * 设置未读消息书目
	 */
	public void setUnreadCount(int unreadCount){
		unreadView.setText(String.valueOf(unreadCount));
	}
	
	/**
	 * show unread count
	 */
	public void showUnread(){
		unreadView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * hide unread count
	 */
	public void hideUnread(){
		// INVISIBLE keeps the badge's space in the row, unlike GONE.
		unreadView.setVisibility(View.INVISIBLE);
	}
}
