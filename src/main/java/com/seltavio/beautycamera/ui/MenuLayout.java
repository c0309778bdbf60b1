/*
 * One shared click listener routes each button by its view id to one of three callbacks: the four
 * tabs to the MainTabCallback, the rotate and flip buttons to the ToolbarCallback, and the colour
 * buttons to the AdjustPanelCallback. A tab click first swaps the visible panel through showTab,
 * then tells its callback. The owner must set all three listeners before the user can click, and
 * it takes the slider and the filter row through the getters so it can wire them itself.
 */
package com.seltavio.beautycamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.photobeautifying.bigheadsticker.R;

/**
 * The editor's bottom menu: a row of four tabs (beautify, filter, orientation, adjust) and above
 * it the panel of the chosen tab. The beautify panel, the shared adjust slider, shows at start.
 */
public class MenuLayout extends LinearLayout {

    private MainTabCallback mainTabListener;
    private AdjustPanelCallback adjustPanelListener;
    private ToolbarCallback editActionListener;

    private final SeekBar adjustBar;
    private final FilterBar filterBar;
    private final View[] panels;
    private final View[] tabs;

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the ids registered in the constructor reach this listener, and each one has a
            // case below.
            switch (v.getId()) {
            case R.id.tab_beautify:
                // The panel is shown before the callback runs, so the callback finds its panel
                // already visible; the numbers here match the panels and tabs arrays.
                showTab(0);
                mainTabListener.onBeautifyTab();
                break;
            case R.id.tab_filter:
                showTab(1);
                mainTabListener.onFilterTab();
                break;
            case R.id.tab_rotation:
                showTab(2);
                mainTabListener.onRotationTab();
                break;
            case R.id.tab_adjust:
                showTab(3);
                mainTabListener.onAdjustTab();
                break;
            case R.id.rotate_left:
                editActionListener.onRotateLeft();
                break;
            case R.id.rotate_right:
                editActionListener.onRotateRight();
                break;
            case R.id.flip_vertical:
                editActionListener.onFlipVertical();
                break;
            case R.id.flip_horizontal:
                editActionListener.onFlipHorizontal();
                break;
            case R.id.adjust_brightness:
                adjustPanelListener.onBrightness();
                break;
            case R.id.adjust_contrast:
                adjustPanelListener.onContrast();
                break;
            case R.id.adjust_saturation:
                adjustPanelListener.onSaturation();
                break;
            }
        }
    };

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.menu_layout, this, true);
        adjustBar = (SeekBar) findViewById(R.id.adjust_bar);
        filterBar = (FilterBar) findViewById(R.id.filter_bar);
        // Panels and tabs share an index: beautify, filter, orientation, adjust.
        panels = new View[] { adjustBar, filterBar, findViewById(R.id.rotation_panel),
                findViewById(R.id.adjust_panel) };
        tabs = new View[] { findViewById(R.id.tab_beautify), findViewById(R.id.tab_filter),
                findViewById(R.id.tab_rotation), findViewById(R.id.tab_adjust) };
        // Every id listed here needs a matching case in the listener, and a view with that id in
        // the inflated layout, or findViewById returns null and the loop fails.
        int[] buttons = { R.id.tab_beautify, R.id.tab_filter, R.id.tab_rotation, R.id.tab_adjust,
                R.id.rotate_left, R.id.rotate_right, R.id.flip_horizontal, R.id.flip_vertical,
                R.id.adjust_brightness, R.id.adjust_contrast, R.id.adjust_saturation };
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // The menu opens on the beautify panel with its tab marked.
        showTab(0);
    }

    private void showTab(int index) {
        int selected = getResources().getColor(R.color.editor_tab_selected);
        for (int i = 0; i < panels.length; i++) {
            // GONE rather than INVISIBLE, so hidden panels take no room in the menu.
            panels[i].setVisibility(i == index ? VISIBLE : GONE);
            // A colour of 0 is fully transparent, which clears the mark on the other tabs.
            tabs[i].setBackgroundColor(i == index ? selected : 0);
        }
    }

    public void setMainTabListener(MainTabCallback listener) {
        mainTabListener = listener;
    }

    public void setAdjustPanelListener(AdjustPanelCallback listener) {
        adjustPanelListener = listener;
    }

    public void setEditActionListener(ToolbarCallback listener) {
        editActionListener = listener;
    }

    public SeekBar getAdjustBar() {
        return adjustBar;
    }

    public FilterBar getFilterBar() {
        return filterBar;
    }
}
