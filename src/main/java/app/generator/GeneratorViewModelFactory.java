/*
 * Builds view models by requested class: a new FuncGenViewModel or SweepViewModel, each made with
 * no arguments, and null for any other class.
 */
package app.generator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.control.SweepViewModel;
import app.generator.ui.FuncGenViewModel;

public class GeneratorViewModelFactory implements ViewModelProvider.Factory {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        if (modelClass.isAssignableFrom(FuncGenViewModel.class)) {
            return (T) new FuncGenViewModel();
        }
        if (modelClass.isAssignableFrom(SweepViewModel.class)){
            return (T) new SweepViewModel();
        }
        return null;
    }
}
