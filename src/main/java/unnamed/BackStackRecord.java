package unnamed;

/**
 * One back stack entry: a doubly linked list of ops (DataManager instances) from head to tail,
 * with its transition and titles.
 */
final class BackStackRecord {
    DataManager head;
    DataManager tail;
    int numOp;
    boolean addToBackStack;
    int transition;
    int transitionStyle;
    String name;
    int titleRes;
    int shortTitleRes;
    CharSequence title;
    int titleExtra;
    CharSequence shortTitle;

    /**
     * The manager argument is not kept.
     */
    BackStackRecord(RequestManager manager) {
    }

    /**
     * Adds amount to the nesting of every request the ops name, when the record is on the back
     * stack.
     */
    void bumpBackStackNesting(int amount) {
        // Records off the back stack leave every nesting untouched. Calls with +1 and -1 must pair
        // to keep counts balanced.
        if (!addToBackStack)
            return;
        for (DataManager op = head; op != null; op = op.next) {
            if (op.request != null)
                op.request.nesting += amount;
            // An op can hold one request and a list of others, and each is counted.
            if (op.items != null)
                for (AdRequest request : op.items)
                    request.nesting += amount;
        }
    }
}
