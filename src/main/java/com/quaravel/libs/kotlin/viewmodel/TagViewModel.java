/*
 * Holds a full tag list and a selected-tag list as LiveData in a ViewModel. The instance
 * initializer seeds both with empty lists so observers never start from null, and only the full
 * list has a getter.
 */
package com.quaravel.libs.kotlin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quaravel.lib_bean.bean.TagBean;

import java.util.ArrayList;

public final class TagViewModel extends ViewModel {
    private final MutableLiveData<ArrayList<TagBean>> selectedTags = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<TagBean>> tags = new MutableLiveData<>();

    {
        selectedTags.setValue(new ArrayList<>());
        tags.setValue(new ArrayList<>());
    }

    public final MutableLiveData<ArrayList<TagBean>> getTags() {
        return tags;
    }
}
