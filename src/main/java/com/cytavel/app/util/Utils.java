/*
 * Static UI and date helpers: a styled toast, asset typefaces, date parsing, comparison and month
 * arithmetic, and circular bitmap cropping. mCustomToast takes its font from mTypeface.
 * convertDates and NextMonth both use the dd-MM-yyyy pattern, while compareDates takes its pattern
 * from the caller. Date arithmetic goes through Calendar in the default time zone.
 */
package com.cytavel.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavel.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Inflates the custom_toast layout and styles its text view. mCheck 1 gives white text on
     * layout_bg, 2 gives the reverse, and any other value keeps the layout's own colours. The
     * toast is short, bottom-aligned and raised 290 pixels, using the light font from mTypeface.
     */
    public static void mCustomToast(Context context, String mString, int mCheck) {
        Toast mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, 290);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.custom_toast, null);
        TextView mToastTextView = (TextView) mView.findViewById(R.id.tv_customtoast);
        mToastTextView.setGravity(Gravity.CENTER);
        mToastTextView.setTypeface(Utils.mTypeface(context, 1));
        if (mCheck == 1) {
            mToastTextView.setTextColor(context.getResources().getColor(R.color.white_color));
            mToastTextView.setBackgroundColor(context.getResources().getColor(R.color.layout_bg));
        } else if (mCheck == 2) {
            mToastTextView.setTextColor(context.getResources().getColor(R.color.layout_bg));
            mToastTextView.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        }
        mToastTextView.setText(mString);
        mToast.setView(mView);
        mToast.show();
    }

    /**
     * Codes 1 to 4 select light, regular, semibold and bold, and any other code returns null. Each
     * call loads the font from assets again.
     */
    public static Typeface mTypeface(Context mContext, int mCheck) {

        if (mCheck == 1) {
            return Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Light.ttf");
        } else if (mCheck == 2) {
            return Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
        } else if (mCheck == 3) {
            return Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Semibold.ttf");
        } else if (mCheck == 4) {
            return Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Bold.ttf");
        }
        return null;
    }




    /**
     * Instance method, unlike the other helpers. The result is toDate.compareTo(fromDate): 1 when
     * mToDate is a later moment than mFromDate, 0 when they are equal and -1 when it is earlier.
     * 1000 can never come from a real comparison, so it stays distinct from those.
     */
    public int compareDates(String mDateFormat, String mFromDate, String mToDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);


        try {
            Date date1 = sdf.parse(mFromDate);
            Date date2 = sdf.parse(mToDate);

            return date2.compareTo(date1);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 1000 signals that a date could not be parsed
        return 1000;
    }

    /**
     * Parses dd-MM-yyyy and returns null on any exception. SimpleDateFormat is lenient by default,
     * so an out-of-range day rolls into the next month instead of failing.
     */
    public static Date convertDates(String mLvFromDate) {
        SimpleDateFormat mSdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date mMydate = mSdf.parse(mLvFromDate);
            return mMydate;

        } catch (Exception mExp) {
            return null;
        }
    }

    /**
     * Uses the default time zone's calendar, so the same instant can fall on different weekdays on
     * devices in different zones.
     */
    public static boolean isDuringWeekend(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * Moves forward one month, sets the day to 1 and steps back one day, landing on the last day
     * of the original month with the time of day kept. For day 31 of a 31-day month followed by a
     * 30-day month, adding a month clamps to day 30 of the next month, setting day 1 gives that
     * month's first day, and stepping back gives day 31 of the original month.
     */
    public static Date MonthEndDate(Date date) {

        Date mLastDate = null;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DATE, 1);
            cal.add(Calendar.DATE, -1);

            mLastDate = cal.getTime();
            Log.d("last day", "" + mLastDate);
        } catch (Exception exp) {
            return null;
        }
        return mLastDate;
    }

    /**
     * Returns the moment exactly one calendar day after date, with the time of day kept.
     */
    public static Date NextDate(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /**
     * Calendar clamps to the end of the target month, so day 31 followed by a 30-day month yields
     * day 30, formatted as dd-MM-yyyy.
     */
    public static String NextMonth(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 1);
        Date mMydate=c.getTime();
        SimpleDateFormat mSdf1=new SimpleDateFormat("dd-MM-yyyy");
        String mFormatDate=mSdf1.format(mMydate);
        return mFormatDate;

    }

    /**
     * Draws an opaque oval over a transparent canvas of the bitmap's size, then draws the bitmap
     * with SRC_IN so only pixels inside the oval survive. The red colour only serves as a mask,
     * since SRC_IN takes colour from the source bitmap. A non-square input produces an ellipse,
     * not a circle.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
