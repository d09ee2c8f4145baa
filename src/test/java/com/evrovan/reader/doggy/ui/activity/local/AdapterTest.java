package com.evrovan.reader.doggy.ui.activity.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.evrovan.reader.doggy.ui.activity.local.entity.Group;
import com.evrovan.reader.doggy.ui.activity.local.entity.GroupChild;
import com.evrovan.reader.doggy.ui.activity.local.holder.GroupItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    @Test
    public void aRecycledRowActsOnItsNewFileOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter(context);
        GroupChild imported = child("a.txt");
        GroupChild first = child("b.txt");
        GroupChild checked = child("c.txt");
        adapter.addGroup(new Group("Novels"));
        adapter.addGroupChild(0, imported);
        adapter.addGroupChild(0, first);
        adapter.addGroupChild(0, checked);
        adapter.addToShelfFileMap.put(imported.getPath(), imported);
        adapter.selectedFileMap.put(checked.getPath(), checked);
        GroupItemViewHolder row = (GroupItemViewHolder) adapter.createViewHolder(new FrameLayout(context), Adapter.Type.GROUP_CHILD);

        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 2);
        assertTrue(row.selector.isEnabled());
        adapter.bindViewHolder(row, 3);

        assertTrue(row.selector.isChecked());
        assertFalse(first.select);
        assertFalse(adapter.childList.contains(first));
    }

    private static GroupChild child(String name) {
        return new GroupChild("2024-01-01", "1KB", name, "/books/" + name, "txt");
    }
}
