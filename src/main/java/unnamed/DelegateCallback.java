package unnamed;

/**
 * Links an accessibility implementation to its wrapper; the bridges add no callbacks.
 */
interface DelegateCallback {
}
