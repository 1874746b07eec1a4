/*
 * Wraps AlertDialog around a custom layout with a title, a content text and OK and cancel buttons.
 * The constructor shows the dialog at once and binds the four views, after which the setters
 * change text, listeners and visibility. A button given no listener closes the dialog when
 * clicked.
 */
package com.telratia.matc.popwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telratia.matc.R;

/* 
 * 自定义Dialog类 
 */  
public class CustomDialog extends AlertDialog {  
  
	
	private Button cancelButton;
	private Button okButton;
	private TextView titleTextView;
	private TextView content;  
    public CustomDialog(Context context) {
		super(context);
		// show() comes before setContentView so AlertDialog has finished its own setup. The custom
		// layout then replaces it, and the findViewById calls below can only find its views after
		// this step. Creating the dialog therefore also displays it.
		show();
		setContentView(R.layout.util_custom_dialog);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		okButton = (Button) findViewById(R.id.button_ok);
		titleTextView = (TextView) findViewById(R.id.dialog_title);
		content = (TextView) findViewById(R.id.dialog_content);
	}
    
    public View getCancelButton() {
		return cancelButton;
	}
    
    // 设置取消按钮的显示内容和监听  
    public void setCancelButton(View.OnClickListener listener) {
    	// A null text keeps the label that the layout defines.
    	setCancelButton(null, listener);
    }
    
    // 设置取消按钮的显示内容和监听  
    public void setCancelButton(String text, View.OnClickListener onClickListener) {
    	if (text != null) {
    		cancelButton.setText(text);
        }
    	
        // Each call replaces the previous listener, since a View holds only one click listener.
        if (onClickListener != null) {
        	cancelButton.setOnClickListener(onClickListener);
        } else {
        	//如果为空，点击后关闭对话框.
        	cancelButton.setOnClickListener(new View.OnClickListener() {  
        		  
                @Override  
                public void onClick(View v) {  
                    cancel();  
                }  
            });  
        }
    }
    
    /**
     * 显示或隐藏取消按钮.
     */
    public void setCancelButtonVisibility(boolean visible) {  
        // GONE, unlike INVISIBLE, also frees the space the button took in the layout.
        if (!visible) {  
        	cancelButton.setVisibility(View.GONE);  
        } else {
        	cancelButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 设置默认显示的内容.
     */
    public void setContent(CharSequence text) {  
    	content.setText(text);
    }
    
    // 设置确定按钮的显示内容和监听  
    public void setOkButton(View.OnClickListener listener) {
    	setOkButton(null, listener);
    }
    
    // 设置确定按钮的显示内容和监听  
    public void setOkButton(String text, View.OnClickListener onClickListener) {
    	if (text != null) {
    		okButton.setText(text);
        }
    	
        if (onClickListener != null) {
        	okButton.setOnClickListener(onClickListener);
        } else {
        	//如果为空，点击后关闭对话框.
        	okButton.setOnClickListener(new View.OnClickListener() {  
      		  
                @Override  
                public void onClick(View v) {  
                    cancel();  
                }  
            });
        }
    }
    
    // 设置提示框的标题  
    public void setTitle(String text) {
    	// The title is made visible on every call, so it shows as soon as any text is set.
    	titleTextView.setVisibility(View.VISIBLE);
    	titleTextView.setText(text);
    }
    
    @Override  
    public void setView(View view) {
        super.setView(view);  
    }  
}
