package listitems;

/**
 * A row view that shows one item of a list.
 *
 * @param <C> the type of the item shown
 */
public interface ItemBinder<C> {

    void bind(C item);
}
