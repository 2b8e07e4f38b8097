/*
 * Builds a single-line account entry row inside a RelativeLayout. The row holds a left icon label,
 * a text field limited to 20 characters, an optional side button supplied by the caller, and a
 * clear button that appears while the field holds text. Clicks on the field and on the side button
 * go to one AccountListener, and clearing goes to a separate ClearListener. At build time, the
 * login parameter activateCode and the stored KEY_ACCOUNT_LOCKED flag decide whether the field is
 * editable and whether the side and clear buttons are added.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

public class AccountInputView extends RelativeLayout {

    private EditText accountInput;
    private ImageView clearButton;
    /**
     * Receives clicks from the edit field and from the side button; while it is null those clicks
     * do nothing.
     */
    private AccountListener listener;
    /**
     * Enforced by a LengthFilter, so typed or pasted text past 20 characters is cut off; the view
     * enforces only this upper bound of the hint's 6-20 range.
     */
    private static final int MAX_LENGTH = 20;
    private ClearListener clearListener;

    /**
     * Only this constructor takes a side button. The constructors that take an AttributeSet pass
     * no background, so those rows get the divider line instead.
     */
    public AccountInputView(Context context,Drawable bg,ImageView sideButton) {
        super(context);
        initViews(context,bg,sideButton);
    }

    public AccountInputView(Context context,Drawable bg) {
        super(context);
        initViews(context, bg,null);
    }

    public AccountInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, null,null);
    }

    public AccountInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, null,null);
    }
    public void setInputHint(String hint){
        accountInput.setHint(hint);
    }

    /**
     * Children are added in a fixed order: label, field, side button, clear button, then the
     * background or divider. The field's text watcher refers to clearButton before that button
     * exists, which holds only because no text is set on the field during this method.
     */
    protected void initViews(Context context, Drawable bg,ImageView sideButton) {
        TextView lable = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lable.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);

        Drawable leftDrawable = ViewUtils.getDrawable("zendanix_user_account.png");
        leftDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18),ViewUtils.getDip(getContext(), 18));
        lable.setCompoundDrawables(leftDrawable, null, null, null);
        addView(lable, labelParams);

        accountInput = new EditText(context);
        // Fixed id 80 is the anchor for the divider's BELOW rule at the end of this method, so the
        // two must change together.
        accountInput.setId(80);
        LayoutParams acccountParams = new LayoutParams(LayoutParams.FILL_PARENT,
                ViewUtils.getDip(context, 30));
        acccountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        acccountParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40 dip left padding keeps text clear of the icon label on the same row, and the 30
        // dip right padding leaves room for the 30 dip clear button.
        accountInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30) , 0);
        accountInput.setBackgroundColor(Color.TRANSPARENT);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.setHint("6-20位字母、数字,首位为字母");
        accountInput.setHintTextColor(0xffbfbfbf);
        accountInput.setTextColor(0xff646464);
        accountInput.setTextSize(12);
        accountInput.setSingleLine();
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        accountInput.setContentDescription("edit-account");
        accountInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setAccount, so filling the field from code also
                // reveals the clear button.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The field is disabled only when activateCode is "1" and the stored lock flag is true;
        // either condition alone leaves it editable.
        if("1".equals(LoginManager.getInstance(context).getLoginParam(context).activateCode)&&LocalStorageMain.getInstance(context).getBoolean(Constants2.PrefKeys.KEY_ACCOUNT_LOCKED,false)){
            accountInput.setEnabled(false);
        }
        addView(accountInput, acccountParams);

        if(sideButton!=null){
            // Id 145 is what the clear button's LEFT_OF rule below refers to.
            sideButton.setId(145);
            sideButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSideButtonClick();
                    }
                }
            });
            // The side button is left out only when the account is locked and activateCode is
            // anything but "2". For example, activateCode "1" with the lock set drops it, while
            // "2" with the lock set still adds it.
            if(!"2".equals(LoginManager.getInstance(context).getLoginParam(context).activateCode)&&LocalStorageMain.getInstance(context).getBoolean(Constants2.PrefKeys.KEY_ACCOUNT_LOCKED,false)){

            }else{
                addView(sideButton);
            }
        }
        clearButton = new ImageView(context);
        LayoutParams clearButtonParams = new LayoutParams(ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30));

        // With a side button, the clear button sits just left of it; without one, it takes the
        // right edge.
        if (sideButton!=null) {
            clearButtonParams.addRule(RelativeLayout.LEFT_OF, 145);
        }else{
            clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        clearButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearButton.setLayoutParams(clearButtonParams);
        clearButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        clearButton.setImageDrawable(ViewUtils.getDrawable("shoumeg_close_dele.png"));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also triggers the watcher, which hides the button; the
                // listener is told after the field is already empty.
                accountInput.setText("");
                clearButton.setVisibility(View.GONE);
                if( clearListener != null )
                    clearListener.onClear();
            }
        });
        clearButton.setVisibility(View.GONE);
        if(!accountInput.getText().toString().equals("")){
            clearButton.setVisibility(View.VISIBLE);
        }

        // When the account is locked, the clear button is never attached, so it stays unseen even
        // though the watcher keeps switching its visibility.
        if(!LocalStorageMain.getInstance(context).getBoolean(Constants2.PrefKeys.KEY_ACCOUNT_LOCKED,false)){
            addView(clearButton);
        }

        if (bg != null) {
            setBackgroundDrawable(bg);
        } else {
            View divider2 = new View(context);
            LayoutParams dividerParams = new LayoutParams(LayoutParams.FILL_PARENT,
                    ViewUtils.getDip(context, 1));
            dividerParams.addRule(RelativeLayout.BELOW, 80);
            divider2.setBackgroundColor(0xffc1c1c1);
            addView(divider2, dividerParams);
        }
    }

    public void setAccountListener(AccountListener listener) {
        this.listener = listener;
    }
    public void setClearListener( ClearListener listener){
        clearListener = listener;
    }
    public interface AccountListener {
        void onEditClick();

        void onSideButtonClick();
    }

    public interface ClearListener{
        void onClear();
    }

    public void setClearIcon(Drawable d) {
        clearButton.setImageDrawable(d);
    }

    public String getAccount() {

        return accountInput.getText().toString();
    }
    /**
     * The size is in pixels, because it is written straight into the LayoutParams width and
     * height.
     */
    public void setClearIconSize(int size){
        LayoutParams c = (LayoutParams) clearButton.getLayoutParams();
        c.width = size;
        c.height = size;
        clearButton.setLayoutParams(c);
    }

    /**
     * setText triggers the text watcher, so the clear button's visibility follows the new value.
     */
    public void setAccount(String account) {
        accountInput.setText(account);
    }

}
