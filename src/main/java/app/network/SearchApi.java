package app.network;

import j.g0;

import n.s.c_2;
import n.s.e_2;
import n.s.o;

/**
 * Every call sends its key as "send_data" to a path relative to the base URL.
 */
public interface SearchApi {

    @e_2
    @o("getSearch/")
    n.b_2<g0> search(@c_2("send_data") String key);

    @e_2
    @o("getCatData/")
    n.b_2<g0> getCategory(@c_2("send_data") String key);

    @e_2
    @o("GetDetail/")
    n.b_2<g0> getDetail(@c_2("send_data") String key);

    @e_2
    @o("Getstream/")
    n.b_2<g0> getStream(@c_2("send_data") String key);
}
