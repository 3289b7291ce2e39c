package com.pelsaria.haiguazixinli.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelsaria.haiguazixinli.R;

/**
 * Screen whose layout includes the shared title bar (imgLeft back button, tvTitles title,
 * tvRight owned by the subclass). onCreate sets the layout, wires the title bar, then calls
 * initViews, initListeners and initData in that order.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId runs before the subclass's initViews, so it must not use bound views. It
        // gets savedInstanceState to choose a layout for a restored screen.
        setContentView(getLayoutId(savedInstanceState));
        setUpTitleBar();
        // Subclasses bind their views in initViews, so the two later steps can use them.
        initViews();
        initListeners();
        initData();
    }

    /** Found by id: a layout without the title bar is left as it is. */
    private void setUpTitleBar() {
        // Skipped when the layout has no back button.
        View back = findViewById(R.id.imgLeft);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Through onBackPressed, so a screen that handles Back itself handles this too.
                    onBackPressed();
                }
            });
        }
        TextView title = findViewById(R.id.tvTitles);
        // 0 means no title resource. setText(0) would throw a resource-not-found error, so 0 is
        // skipped.
        int titleRes = getTitleText();
        if (title != null && titleRes != 0) {
            title.setText(titleRes);
        }
    }

    /** The content layout, R.layout.* */
    protected abstract int getLayoutId(Bundle savedInstanceState);

    /** The title shown in tvTitles, R.string.* (0 leaves the layout's text). */
    protected abstract int getTitleText();

    /** Binds the views (ButterKnife.bind(this)). */
    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();
}
