/*
 * Utility whose create method hands a Converter to FragmentHostFactory and returns the built
 * FragmentHost.
 */
package app.convert;

import converter.Converter;

/**方便创建常用的实现形式类的工具类*/
public final class Converters extends AbstractConverters {

    public static FragmentHost create(Converter converter) {
        return FragmentHostFactory.create(converter);
    }
}
