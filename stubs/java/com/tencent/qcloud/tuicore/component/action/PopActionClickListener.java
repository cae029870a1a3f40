// Stand-in for the UI kit core's pop-menu click listener (TUICore).
package com.tencent.qcloud.tuicore.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
