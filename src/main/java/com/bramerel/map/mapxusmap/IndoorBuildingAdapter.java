/*
 * List adapter that shows building names in rows. It highlights the row whose building id equals
 * the selected building's id, and aligns every name with one shared gravity. Callers fill the list
 * through clear, add, addAll or replaceAll and set the selection and gravity. None of these
 * methods calls notifyDataSetChanged, so the caller must do so for the list view to refresh.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndoorBuildingAdapter extends BaseAdapter {

  private Context context;
  private List<IndoorBuilding> buildings = new ArrayList<>();
  /**
   * Held by the four list-changing methods so that their edits don't interleave.
   */
  private Object lock = new Object();
  /**
   * building which selected
   */
  private IndoorBuilding selectedBuilding;
  private int gravity = Gravity.LEFT;

  public IndoorBuildingAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return buildings.size();
  }

  @Override
  public Object getItem(int i) {
    return buildings.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    ViewHolder holder;
    // A recycled row already carries its ViewHolder as a tag, so only new rows are inflated and
    // have their views looked up.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.building_item, null);
      holder.nameView = convertView.findViewById(R.id.building_name_tv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.nameView.setText(buildings.get(position).getBuildingName());

    // Buildings are matched by id with equals, so a different instance with the same id is still
    // highlighted. A null selection highlights no row.
    if (selectedBuilding != null && selectedBuilding.getBuildingId().equals(
        buildings.get(position).getBuildingId())) {
      holder.nameView.setBackgroundResource(R.drawable.building_item_highlight_bg);
      holder.nameView.setTextColor(context.getResources().getColor(android.R.color.white));
    } else {
      holder.nameView.setBackgroundResource(R.drawable.building_item_bg);
      holder.nameView.setTextColor(
          context.getResources().getColor(R.color.selector_text_grey));
    }

    // Applied on every bind so that rows pick up a gravity changed through setGravity; the cast
    // requires the name view's parent to be a LinearLayout.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
    params.gravity = gravity;

    return convertView;
  }

  /**
   * Remove all the elements of adapter
   */
  public void clear() {
    synchronized (lock) {
      if (buildings != null) {
        buildings.clear();
      }
    }
  }

  public void add(IndoorBuilding indoorBuilding) {
    synchronized (lock) {
      buildings.add(indoorBuilding);
    }
  }

  public void addAll(Collection<IndoorBuilding> indoorBuildings) {
    synchronized (lock) {
      buildings.addAll(indoorBuildings);
    }
  }

  public void replaceAll(Collection<IndoorBuilding> indoorBuildings) {
    synchronized (lock) {
      // Clearing and refilling under one lock keeps the other locked edits from seeing a
      // half-replaced list.
      buildings.clear();
      buildings.addAll(indoorBuildings);
    }
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  /**
   * Set the selected building
   */
  public void setSelectedBuilding(IndoorBuilding indoorBuilding) {
    this.selectedBuilding = indoorBuilding;
  }

  public final class ViewHolder {

    /**
     * building name, have different color from selected and unselected ways.
     */
    public TextView nameView;
  }
}
