/*
 * Scan results of the backend stand-in: the product-code look-up (gtin.php?code=..&str=..) that the
 * scan-result screen asks for. It answers plain JSON from the made-up products of gtin.json,
 * found by the code of the request.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ScanApi {

    static void register(BackendServer server) {
        final JSONArray products = Store.loadArray("gtin.json");
        server.route("gtin.php", exchange -> {
            String code = BackendServer.query(exchange.getRequestURI()).get("code");
            JSONObject answer = BackendServer.fail("未查到该商品");
            for (int i = 0; i < products.size(); i++) {
                if (products.getJSONObject(i).getString("code").equals(code)) {
                    answer = BackendServer.ok(products.getJSONObject(i));
                }
            }
            BackendServer.send(exchange, 200, "application/json", answer.toJSONString());
        });
    }
}
