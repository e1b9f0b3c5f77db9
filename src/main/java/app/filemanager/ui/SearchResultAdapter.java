/*
 * Backs an expandable list of search results. groups holds the header names, and children maps
 * each name to its FileEntry rows. Each row shows the file name with keyword marked in red, the
 * date, the formatted size, a thumbnail and a checkbox tied to the entry's selected flag. Checkbox
 * taps write straight into the entries. The constructor leaves keyword unset, and String.contains
 * throws on null, so keyword must be given a value before child rows are drawn.
 */
package app.filemanager.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter extends BaseExpandableListAdapter {

  public Context context;
  public List<String> groups;
  /**
   * Every non-null name in groups needs a key here, since getChild and getChildrenCount use the
   * looked-up list without checking it.
   */
  public HashMap<String, List<FileEntry>> children;
  public String keyword;
  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // The cast requires every child list to hold FileEntry objects.
    final FileEntry model = (FileEntry) getChild(groupPosition,childPosition);
    // Rows are recycled, so every view below is set again on each bind.
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infalInflater.inflate(R.layout.item_search_result, parent, false);
    }

    TextView nameView = convertView.findViewById(R.id.textView53);

    // The match is case-sensitive: keyword "doc" marks "mydoc.txt" but not "MyDoc.txt".
    if(model.name.contains(keyword))
    {
      // The occurrences are marked with a NUL, which no file name holds, so the name can be
      // escaped before the tags go in.
      String name = TextUtils.htmlEncode(model.name.replace(keyword, "\0")).replace("\0", AppUtils.startBuilder("<font color='#ff0000'>").append(TextUtils.htmlEncode(keyword)).append("</font>").toString());
      // Both branches go through Html.fromHtml on escaped text, so characters such as < or & in a
      // name show as themselves.
      nameView.setText(Html.fromHtml(name), TextView.BufferType.SPANNABLE);
    }
    else
    {
      nameView.setText(Html.fromHtml(TextUtils.htmlEncode(model.name)), TextView.BufferType.SPANNABLE);
    }


    TextView dateView = convertView.findViewById(R.id.textView60);
    dateView.setText(model.date);

    TextView sizeView = convertView.findViewById(R.id.textView61);
    sizeView.setText(FileUtils2.formatFileSize(model.size));

    ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView25);
    // The default icon goes in first so that a recycled row does not keep another file's thumbnail
    // when none is found.
    AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, imageView);
    Bitmap thumbnail = model.thumbnail;

    if(thumbnail==null)
    {
      // The loaded bitmap is not saved back to model.thumbnail, so a row without one calls
      // loadThumbnail again on every bind.
      Bitmap bm = FileUtils2.loadThumbnail(context, model.path,imageView);
      if(bm!=null)
        thumbnail = bm;
    }





    if (thumbnail != null)
    {
      imageView.setImageBitmap(thumbnail);
    }

    final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox3);
    // Any nonzero selected value shows as checked.
    checkBox.setChecked(model.selected!= 0);
    checkBox.setTag(childPosition);

    // Set a click listener on the CheckBox
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is replaced on each bind, so a recycled checkbox toggles the entry it
        // currently shows, switching it between 0 and 1.
        model.selected = model.selected == 0 ? 1 : 0;
        notifyDataSetChanged();
      }
    });
    return convertView;
  }

  public SearchResultAdapter(Context context, List<String> groups, HashMap<String, List<FileEntry>> children) {
    this.context = context;
    this.groups = groups;
    this.children = children;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Children are found by group name, not by index, and then by child position within that list.
    return this.children.get(groups.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Ids are positions inside a group, so two groups can share an id, which is why hasStableIds
    // returns false.
    return childPosition;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // A null group name reports one child without reading children.
    if (groups.get(groupPosition) != null) {
      return this.children.get(groups.get(groupPosition)).size();
    } else return 1;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    // Lấy tên nhóm
    String groupName = groups.get(groupPosition);

    // Inflate layout tùy chỉnh nếu convertView là null
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = infalInflater.inflate(R.layout.header_group, parent, false);
    }

    // Lấy các TextView từ layout tùy chỉnh
    TextView titleView = (TextView) convertView.findViewById(R.id.textView54);
    TextView countView = (TextView) convertView.findViewById(R.id.textView62);

    // Đặt tên nhóm và số lượng mục con
    titleView.setText(groupName);
    // A group with 5 children shows "(5)".
    countView.setText("(" + getChildrenCount(groupPosition) + ")");

    // Đặt biểu tượng cho nhóm dựa trên trạng thái mở rộng/đóng của nhóm
    int icon = isExpanded ? R.drawable.ic_up : R.drawable.ic_down;
    // The arrow is drawn to the left of the group title.
    titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

    return convertView;
  }


  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
