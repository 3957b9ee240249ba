/*
 * Base of every binding here. It hands the root to ViewDataBinding with zero observable fields and
 * tags the root with the binding. It stubs out the expression hooks so that a pending rebind is
 * never reported.
 */
package com.ixlevex.pdfconverter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the data binding compiler writes into every binding of this app: its layouts bind no
 * expressions, so there is nothing to execute or observe.
 */
public abstract class SimpleBinding extends ViewDataBinding {

    protected SimpleBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // setRootTag stores this binding on the root view, which DataBindingUtil.getBinding reads
        // back.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
