/*
 * Shows a wait indicator: a spinning image above a fixed message, in a dialog built with the
 * MBProgressDialog style. The constructor sets up the window and the layout once; show() then
 * starts the spin each time the dialog is shown.
 */
package com.JALRELOR.ADCC.Control;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

public class MBProgressDialog extends Dialog {
    private ImageView _mImageView;
    private TextView _cTextView;

    public MBProgressDialog(Context context, boolean cancelable) {
	super(context, R.style.MBProgressDialog);

	WindowManager.LayoutParams attributes = getWindow().getAttributes();
	attributes.gravity = Gravity.CENTER_HORIZONTAL;
	getWindow().setAttributes(attributes);

	Window window = getWindow();

	setTitle(null);

	setCancelable(cancelable);
	setOnCancelListener(null);



	LinearLayout layout = new LinearLayout(context);
	layout.setOrientation(LinearLayout.VERTICAL);
	LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);

	// With this flag the dialog window takes no touch events, so taps pass through to the windows
	// behind it.
	window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	_mImageView = new ImageView(context);
	_mImageView.setImageResource(R.drawable.loading);

	 _cTextView = new TextView(context);
	 _cTextView.setText("Please Wait Work in Progress.");
	 _cTextView.setTextColor(context.getResources().getColor(R.color.cyan));
	
	 layout.addView(_mImageView, mParams);
	 // Index 1 puts the message after the image, so the vertical layout shows image over text.
	 layout.addView(_cTextView, 1,mParams);	
	 addContentView(layout, mParams);
    }

    @Override
    public void show() {
	super.show();

	// Pivots at half the image's own width and height, so it turns about its centre; linear speed
	// and infinite repeats give one steady turn every 3000 ms.
	RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
		0.5f);
	anim.setInterpolator(new LinearInterpolator());
	anim.setRepeatCount(Animation.INFINITE);
	anim.setDuration(3000);

	_mImageView.setAnimation(anim);
	_mImageView.startAnimation(anim);
    }
}
