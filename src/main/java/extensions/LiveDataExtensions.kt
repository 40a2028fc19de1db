/*
 * Two LiveData helpers tied to a LifecycleOwner: one keeps observing, the other stops after a
 * single value.
 */
package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes the value for as long as the owner lives: liveData.observeData(this) { … }. */
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner, Observer { action(it) })
}

/** Hands the next value to the observer once, then stops observing. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<in T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The wrapper removes itself before delivering, so a value posted by the observer
            // itself is not delivered again.
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}
