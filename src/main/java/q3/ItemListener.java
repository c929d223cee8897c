/*
 * Callback receiving a changed Item and an int event type, optionally with a boolean.
 */
package q3;

import k3.Item;

public interface ItemListener {

    void onItemChanged(Item item, int eventType);
    void onItemChangedWithFlag(Item item, int eventType, boolean flag);
}
