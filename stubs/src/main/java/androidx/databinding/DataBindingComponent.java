package androidx.databinding;

/** Stand-in for what the data binding compiler (not run in this build) generates into the app. */
public interface DataBindingComponent {}
