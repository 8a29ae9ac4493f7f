/*
 * Combines a floor wheel, a building button and a pop-up building list into one selector. After
 * inflation, initViews binds the children, and the button toggles the list through show and hide.
 * Each show starts a five-second Timer whose task posts to a main-looper Handler that closes the
 * list again. setPosition places the whole view and mirrors the children with alignLeft or
 * alignRight. The button's visibility depends on both the caller's enable switch and the building
 * count given to setBuildings. setSelectorListener forwards wheel changes and list taps to one
 * BuildingSelectListener.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.widget.selector.v2.WheelView;

import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * floor selector widget
 */
public class FloorSelectorView extends RelativeLayout implements FloorSelector {
    private Context context;
    private WheelView<String> floorSelector;
    private ImageButton buildingButton;
    private ListView buildingList;
    private IndoorBuildingAdapter buildingAdapter;
    /**
     * Raw pixel values passed straight to setMargins, with no dp conversion.
     */
    private final int edgeMargin = 20;
    private final int bottomMargin = 60;
    /**
     * Pending auto-hide timer. It is replaced on every show and cancelled by hide and by the
     * handler.
     */
    private Timer hideTimer;
    /**
     * Caller's switch for the building selector. While false, setBuildingSelectorViewEnable keeps
     * the button and list hidden whatever the building count.
     */
    private boolean buildingSelectorEnabled = true;

    public FloorSelectorView(Context context) {
        super(context);
        this.context = context;
        // Inflates the layout into this view itself, so the children exist before initViews looks
        // them up.
        inflate(getContext(), R.layout.selector_layout, this);
        initViews();
    }

    private void initViews() {
        buildingButton = findViewById(R.id.building_btn);
        floorSelector = findViewById(R.id.floor_selector_v2);
        buildingList = findViewById(R.id.building_lv);
        buildingAdapter = new IndoorBuildingAdapter(getContext());
        buildingList.setAdapter(buildingAdapter);
        buildingList.setDivider(null);
        buildingButton.setOnClickListener(toggleListener);
    }

    /**
     * Puts the button and the wheel at the parent's start edge and the list after the button. The
     * opposite rule is removed first, so each view keeps only one horizontal anchor.
     */
    private void alignLeft() {
        buildingAdapter.setGravity(Gravity.START);
        buildingAdapter.notifyDataSetChanged();
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) buildingList.getLayoutParams();
        listParams.removeRule(START_OF);
        listParams.addRule(END_OF, R.id.building_btn);
        buildingList.setLayoutParams(listParams);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buildingButton.getLayoutParams();
        buttonParams.removeRule(ALIGN_PARENT_END);
        buttonParams.addRule(ALIGN_PARENT_START);
        buildingButton.setLayoutParams(buttonParams);
        RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) floorSelector.getLayoutParams();
        wheelParams.removeRule(ALIGN_PARENT_END);
        wheelParams.addRule(ALIGN_PARENT_START);
        floorSelector.setLayoutParams(wheelParams);
    }

    /**
     * Mirror of alignLeft: the button and wheel go to the end edge, and the list opens before the
     * button.
     */
    private void alignRight() {
        buildingAdapter.setGravity(Gravity.END);
        buildingAdapter.notifyDataSetChanged();
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) buildingList.getLayoutParams();
        listParams.removeRule(END_OF);
        listParams.addRule(START_OF, R.id.building_btn);
        buildingList.setLayoutParams(listParams);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buildingButton.getLayoutParams();
        buttonParams.removeRule(ALIGN_PARENT_START);
        buttonParams.addRule(ALIGN_PARENT_END);
        buildingButton.setLayoutParams(buttonParams);
        RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) floorSelector.getLayoutParams();
        wheelParams.removeRule(ALIGN_PARENT_START);
        wheelParams.addRule(ALIGN_PARENT_END);
        floorSelector.setLayoutParams(wheelParams);
    }

    @Override
    public void setSelectorListener(final BuildingSelectListener listener) {
        // Only item changes reach the listener; scroll, selection and scroll-state callbacks do
        // nothing.
        floorSelector.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
                listener.onFloorChanged(oldPosition, newPosition);
            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        buildingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, which setBuildings fills.
                IndoorBuilding info = (IndoorBuilding) buildingAdapter.getItem(position);
                listener.onBuildingSelected(info);
            }
        });
    }

    private final OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any state other than VISIBLE, INVISIBLE included, counts as closed, so a tap opens
            // the list.
            if (buildingList.getVisibility() != View.VISIBLE) {
                show();
            } else {
                hide();
            }
        }
    };

    public void show() {
        // Nothing opens while the whole selector or the button is GONE.
        if (getVisibility() == GONE || buildingButton.getVisibility() == GONE) {
            return;
        }
        buildingList.setVisibility(View.VISIBLE);
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the visibility change is handed
                // to the main-looper handler instead of being made here.
                hideHandler.sendEmptyMessage(0);
            }
        };
        // A timer from an earlier show() would close the list early.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        // The list closes 5000 ms after the latest show unless hide or another show comes first.
        hideTimer.schedule(task, 5000);
    }

    public void hide() {
        // Stops a pending auto-hide. The null check covers a hide before any show.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        buildingList.setVisibility(View.GONE);
    }

    public void setBuildingSelectorViewEnable(boolean enable) {
        // A false argument or a false stored switch hides both views. A true argument shows only
        // the button, and the list stays closed until tapped. For example, three buildings with
        // the switch off still leave everything hidden.
        if (!enable || !buildingSelectorEnabled) {
            if (buildingButton.getVisibility() == View.VISIBLE) buildingButton.setVisibility(View.GONE);
            if (buildingList.getVisibility() == View.VISIBLE) buildingList.setVisibility(View.GONE);
        } else {
            buildingButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPosition(int position) {
        // Fresh params on each call replace any gravity or margins set earlier. FrameLayout params
        // assume this view sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(edgeMargin, edgeMargin, edgeMargin, bottomMargin);
        // odd codes place the selector on the left, even codes on the right
        switch (position) {
            case 101:
                alignLeft();
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                setLayoutParams(layoutParams);
                break;
            case 102:
                alignRight();
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                setLayoutParams(layoutParams);
                break;
            case 103:
                alignLeft();
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                setLayoutParams(layoutParams);
                break;
            case 104:
                alignRight();
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                setLayoutParams(layoutParams);
                break;
            case 105:
                alignLeft();
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                setLayoutParams(layoutParams);
                break;
            case 106:
                alignRight();
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                setLayoutParams(layoutParams);
                break;
            // Any other code changes neither the side nor the layout.
            default:
                break;
        }
    }

    @Override
    public void setPosition(FrameLayout.LayoutParams layoutParams) {
        // Applied as given. The children keep their current left or right alignment.
        setLayoutParams(layoutParams);
    }

    @Override
    public void setSelectBoxColor(int color) {
        floorSelector.setSelectedRectColor(color);
    }

    @Override
    public void setFontColor(int color) {
        floorSelector.setNormalItemTextColor(color);
    }

    @Override
    public void setSelectFontColor(int color) {
        floorSelector.setSelectedItemTextColor(color);
    }

    @Override
    public void setBuildingSelectorEnable(boolean enable) {
        // Stored first so that later setBuildings calls keep honouring it.
        buildingSelectorEnabled = enable;
        setBuildingSelectorViewEnable(enable);
    }

    @Override
    public void setFloorSelectorVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public int getFloorSelectorVisibility() {
        return getVisibility();
    }

    @Override
    public void setBuildings(Collection<IndoorBuilding> infos) {
        // Zero or one building hides the button and list. Two or more show the button if the
        // switch is on.
        setBuildingSelectorViewEnable(infos.size() > 1);
        buildingAdapter.replaceAll(infos);
        buildingAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFloorNames(List<String> names) {
        floorSelector.setData(names);
    }

    @Override
    public int getCurrentItem() {
        return floorSelector.getSelectedItemPosition();
    }

    @Override
    public void setCurrentItem(int position) {
        floorSelector.setSelectedItemPosition(position);
    }

    @Override
    public void setCurrentBuilding(IndoorBuilding info) {
        // Null is ignored, so the previous selection stays.
        if (info != null) {
            buildingAdapter.setSelectedBuilding(info);
        }
    }

    /**
     * Bound to the main looper so the view change runs on the UI thread. Any message hides the
     * list and cancels the timer whose task has just fired.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            buildingList.setVisibility(View.GONE);
            hideTimer.cancel();
            return true;
        }
    });
}
