package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * 中文姓名输入框：文本类输入、人名类型，输入法按人名给候选。
 */
public class ChineseInputView extends EditText {

    public ChineseInputView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }
}
