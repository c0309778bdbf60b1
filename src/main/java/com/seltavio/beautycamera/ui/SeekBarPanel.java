/*
 * The panel keeps its own slider listener, which refreshes the label and then passes each event
 * on, so a listener set through setOnSeekBarChangeListener never replaces the label update. The
 * listeners and the formatter are optional: a null one is skipped, and without a formatter the
 * label shows the bare number. setProgress and setLabelFormatter redraw the label themselves,
 * because the slider reports nothing when its value does not move.
 */
package com.seltavio.beautycamera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;

/**
 * A slider panel: a title, the value label, the slider and confirm and cancel buttons. The label
 * follows the slider through the LabelFormatter; slider changes go on to the listener that was
 * set, and the buttons to the panel listener.
 */
public class SeekBarPanel extends LinearLayout {

    private final TextView title;
    private final TextView label;
    private final SeekBar seekBar;
    private ControlCallback panelListener;
    private SeekBar.OnSeekBarChangeListener seekListener;
    private LabelFormatter formatter;

    public SeekBarPanel(Context context) {
        this(context, null);
    }

    public SeekBarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.seekbar_panel, this, true);
        title = (TextView) findViewById(R.id.panel_title);
        label = (TextView) findViewById(R.id.panel_label);
        seekBar = (SeekBar) findViewById(R.id.panel_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The label updates first, so the caller's listener sees it already current.
                updateLabel(progress);
                if (seekListener != null) {
                    seekListener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(bar);
                }
            }
        });
        findViewById(R.id.panel_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a panel listener is set are ignored.
                if (panelListener != null) {
                    panelListener.onConfirm();
                }
            }
        });
        findViewById(R.id.panel_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null) {
                    panelListener.onCancel();
                }
            }
        });
        // The formatter is still null here, so the label starts as the plain number; for example,
        // a progress of 50 shows "50".
        updateLabel(seekBar.getProgress());
    }

    private void updateLabel(int progress) {
        label.setText(formatter == null ? String.valueOf(progress) : formatter.format(progress));
    }

    public void setPanelListener(ControlCallback listener) {
        panelListener = listener;
    }

    public ControlCallback getPanelListener() {
        return panelListener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekListener = listener;
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        formatter = labelFormatter;
        // Redraws at once, so the new format shows without waiting for the slider to move.
        updateLabel(seekBar.getProgress());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        // The slider fires onProgressChanged only when the value changes, and it clamps the value
        // to the range 0 to max.
        seekBar.setProgress(progress);
        // Reading the progress back shows the clamped value: with max 100, setProgress(150) labels
        // 100. Setting the current value again still refreshes the label.
        updateLabel(seekBar.getProgress());
    }
}
