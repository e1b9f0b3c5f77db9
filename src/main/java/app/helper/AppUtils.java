/*
 * Static helpers for arithmetic, for building strings, for setting up views and dialogs, and for
 * reading binder values out of Parcels. The class has no fields, so each method works only on its
 * arguments.
 */
package app.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.a.f;
import c.d.b.a.a.h;
import c.d.b.a.h.a.df;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils
{
  /**
   * Shifts by origin, scales, then adds offset. For example, value 5, origin 2, scale 3 and offset
   * 1 give (5-2)*3+1 = 10.
   */
  public static float mapRange(float value, float origin, float scale, float offset)
  {
    return (value - origin) * scale + offset;
  }
  
  public static DisplayMetrics getDisplayMetrics(Display display)
  {
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    return outMetrics;
  }

  public static View inflateIntoDialog(LayoutInflater inflater, int resId, ViewGroup root, AlertDialog.Builder builder)
  {
    // With a non-null root, LayoutInflater attaches the layout to root and returns root, so the
    // dialog view and the result are root. Passing null gives the inflated layout itself.
    View layout = inflater.inflate(resId, root);
    builder.setView(layout);
    // The created dialog is not kept, and the builder still holds the view for a later create or
    // show.
    builder.create();
    return layout;
  }

  /**
   * Sets the unit id on adView and then returns a new, unrelated f.a_2.
   */
  public static f.a_2 createAdRequest(h adView, String adUnitId)
  {
    adView.setAdUnitId(adUnitId);
    return new f.a_2();
  }

  public static c.d.b.a.f.a_2 readInterface(Parcel parcel)
  {
    c.d.b.a.f.a_2 result = c.d.b.a.f.a_2.a_3.a(parcel.readStrongBinder());
    // The parcel is recycled here, so the caller must not read it afterwards.
    parcel.recycle();
    return result;
  }

  /**
   * Unlike readInterface, this leaves parcel unrecycled and hands container to df.b after the
   * read.
   */
  public static c.d.b.a.f.a_2 readInterfaceChecked(Parcel parcel, Parcel container)
  {
    c.d.b.a.f.a_2 result = c.d.b.a.f.a_2.a_3.a(parcel.readStrongBinder());
    df.b(container);
    return result;
  }

  public static String appendLayoutDescription(RecyclerView recyclerView, StringBuilder builder)
  {
    // Adds a leading space, then the view, adapter, layout manager and context, and returns the
    // builder's whole contents.
    builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
    return builder.toString();
  }

  /**
   * For example, ("item", 3) gives "item3".
   */
  public static String concatInt(String prefix, int num)
  {
    return prefix + num;
  }

  public static String concatStrings(String first, String second)
  {
    return first + second;
  }

  public static String concatThree(String first, String second, String third)
  {
    return first + second + third;
  }

  public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix)
  {
    builder.append(parser.getPositionDescription());
    builder.append(suffix);
    return builder.toString();
  }

  public static StringBuilder startBuilder(String initial)
  {
    return new StringBuilder().append(initial);
  }

  public static StringBuilder buildMessage(String prefix, int num1, String middle, int num2, String suffix)
  {
    // For example, ("a", 1, "-", 2, "b") gives "a1-2b".
    return new StringBuilder().append(prefix).append(num1).append(middle).append(num2).append(suffix);
  }

  public static StringBuilder buildLongMessage(String prefix, long value, String suffix)
  {
    return new StringBuilder().append(prefix).append(value).append(suffix);
  }

  public static void setDrawableById(Context context, int resId, ImageView imageView)
  {
    imageView.setImageDrawable(context.getResources().getDrawable(resId));
  }

  /**
   * Appends to the builder passed in, so any text it already held is shown too and the builder
   * stays changed.
   */
  public static void appendAndSetText(StringBuilder builder, int intValue, String suffix, TextView textView)
  {
    builder.append(intValue);
    builder.append(suffix);
    textView.setText(builder.toString());
  }

  /**
   * Nothing is returned; the caller reads the result from builder.
   */
  public static void appendAllToBuilder(StringBuilder builder, String prefix, long longValue, String suffix)
  {
    builder.append(prefix);
    builder.append(longValue);
    builder.append(suffix);
  }
}
