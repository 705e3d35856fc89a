package com.tortenex.wanya.custom_view.RichEditText;

/**
 * A span of a RichEditText, as handed to RichEditText.RichEditListener.onSpanClicked.
 */
public class RichEditSpanItem {
}
