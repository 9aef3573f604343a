/*
 * Feeds an ExpandableListView, with orders as groups and each order's detail lines as children.
 * Group rows show an order's id, date and time on alternating backgrounds, and child rows show a
 * product name stripped of HTML alongside its quantity. Both kinds of row reuse convertView and
 * keep their looked-up views in a holder stored as the view's tag, so findViewById runs only when
 * a row is first inflated.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.Utils;
import com.selravex.quickb2b.object.OrderDetail;
import com.selravex.quickb2b.object.OrderItem;

import java.util.ArrayList;

public class OrderAdapter extends BaseExpandableListAdapter {

    private Context _context;

    private ArrayList<OrderItem> _listDataHeader;

    public OrderAdapter(Context context, ArrayList<OrderItem> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return _listDataHeader.get(groupPosition).getListOrderDetail();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false, so they do not identify
        // an order or line across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {


        // Reads the group and child from the held list on each call, so the list must still hold
        // that many entries when the view is requested.
        OrderDetail orderDetail = _listDataHeader.get(groupPosition).getListOrderDetail().get(childPosition);

        ChildHolder childHolder = null;

        // A new view is inflated and its children cached in the tag. A recycled view returns the
        // same holder, so the cast holds only for views this method created.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_order_detail, null);
            childHolder = new ChildHolder();
            childHolder.txtProductName = convertView.findViewById(R.id.txtProductName);
            childHolder.txtQty = convertView.findViewById(R.id.txtQty);
            convertView.setTag(childHolder);
        } else {

            childHolder = (ChildHolder) convertView.getTag();
        }

        // Fonts are set on every bind, whether the view is new or recycled.
        FontHelper.applyFont(_context, childHolder.txtProductName, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(_context, childHolder.txtQty, FontHelper.FontType.FONTROMED);

        // The product name passes through Utils.stripHtml before display, while the quantity is
        // set unchanged.
        childHolder.txtProductName.setText(Utils.stripHtml(orderDetail.getInventory_name()));
        childHolder.txtQty.setText(orderDetail.getQuantity());

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _listDataHeader.get(groupPosition).getListOrderDetail().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        ParentHolder parentHolder = null;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_order, null);
            parentHolder = new ParentHolder();
            parentHolder.txtOrderId = convertView.findViewById(R.id.txtOrderId);
            parentHolder.txtOrderDate = convertView.findViewById(R.id.txtOrderDate);
            parentHolder.txtOrderTime = convertView.findViewById(R.id.txtOrderTime);
            parentHolder.rootView = convertView.findViewById(R.id.rootView);

            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }

        FontHelper.applyFont(_context, parentHolder.txtOrderId, FontHelper.FontType.FONT);
        FontHelper.applyFont(_context, parentHolder.txtOrderDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(_context, parentHolder.txtOrderTime, FontHelper.FontType.FONT);

        OrderItem orderItem = _listDataHeader.get(groupPosition);

        // Alternates group backgrounds: even positions get list_child and odd ones list_parent, so
        // group 0 uses list_child and group 1 uses list_parent.
        if (groupPosition % 2 == 0) {
            parentHolder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_child));
        } else {
            parentHolder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_parent));
        }

        parentHolder.txtOrderId.setText(orderItem.getOrder_id());
        parentHolder.txtOrderDate.setText(orderItem.getOrder_date());
        parentHolder.txtOrderTime.setText(orderItem.getOrder_time());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes every child row selectable, so child click listeners fire for them.
        return true;
    }

    /**
     * Cache for the two child TextViews, stored as the convertView tag.
     */
    public class ChildHolder {

        TextView txtProductName, txtQty;

    }

    /**
     * Cache for the group row's three TextViews and the layout whose background alternates.
     */
    public class ParentHolder {

        TextView txtOrderId, txtOrderDate, txtOrderTime;

        LinearLayout rootView;

    }

}
