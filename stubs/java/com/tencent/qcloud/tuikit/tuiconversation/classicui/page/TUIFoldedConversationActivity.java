// Stand-in for the conversation-list UI kit's folded-conversation screen (TUIConversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

/** Lists the folded conversations. */
public class TUIFoldedConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("折叠的会话");
        ConversationLayout layout = new ConversationLayout(this);
        setContentView(layout);
        ConversationPresenter presenter = new ConversationPresenter(ConversationPresenter.FOLDED_LIST);
        presenter.setConversationListener();
        layout.setPresenter(presenter);
        layout.initDefault();
    }
}
