/*
 * Adds toast-like overlay views straight to the WindowManager and keeps them in static fields.
 * There is one slot each for the typed toast, the text view and the custom view. Every show method
 * first stores the WindowManager from the context it is given, and hideToasts removes whatever the
 * slots still hold, using the last stored manager, and then clears it.
 */
package com.ralvavio.formwork.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sh.pangea.ui.R;

public class ToastHelper {
    /**
     * This single LayoutParams object is shared by every showToast call and is modified again on
     * each one.
     */
    private static WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
    private static WindowManager windowManager;
    private static View toastView;
    private static TextView textView;
    private static View customView;
    public static void showToast(int toastType,Context context){
        // The manager is stored even when the type turns out to be invalid and the method returns
        // early.
        windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only types 1 and 2 show a view; it replaces the one that an earlier call showed.
        if(toastType!=1&&toastType!=2){
            return;
        }
        // WindowManager.removeView throws for a view that is not attached, so the old view is
        // removed only while it still has a parent.
        if(toastView!=null&&toastView.getParent()!=null){
            windowManager.removeView(toastView);
        }
        if(toastType==1){
            toastView=View.inflate(context, R.layout.mycodetoast, null);
        }else if(toastType==2){
            toastView=View.inflate(context, R.layout.mycommontoast, null);
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        layoutParams.width= WindowManager.LayoutParams.WRAP_CONTENT;//宽度
        layoutParams.format = PixelFormat.TRANSLUCENT;//背景透明
        // TYPE_APPLICATION_OVERLAY needs API level 26 or later and the overlay permission granted
        // to the app.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //系统提示类型,重要
        layoutParams.setTitle("Toast");
        // 保持屏幕常亮，不可触摸，不获取焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(toastView, layoutParams);
    }

    public static void showTextToast(String message,Context context,int styleResourcesId,
                                     WindowManager.LayoutParams params){
        windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // It replaces the text view that an earlier call showed.
        if(textView!=null&&textView.getParent()!=null){
            windowManager.removeView(textView);
        }
        textView=new TextView(context);
        // styleResourcesId must be a text appearance style resource.
        textView.setTextAppearance(context,styleResourcesId);
        textView.setText(message);
        // The caller's params are used as given.
        windowManager.addView(textView, params);
    }

    public static void showCustomView(View view,Context context,WindowManager.LayoutParams params){
        windowManager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only the most recent custom view is kept, so hideToasts removes only that one.
        customView=view;
        windowManager.addView(customView, params);
    }

    public static void hideToasts(){
        if(windowManager!=null){
            // Stored views are removed without a parent check, so each non-null view must still be
            // attached at this point.
            if(textView!=null){
                windowManager.removeView(textView);
                textView=null;
            }
            if(customView!=null){
                windowManager.removeView(customView);
                customView=null;
            }
            if(toastView!=null){
                windowManager.removeView(toastView);
                toastView=null;
            }
            // After this, further hideToasts calls do nothing until a show method stores a manager
            // again.
            windowManager=null;
        }
    }

}
