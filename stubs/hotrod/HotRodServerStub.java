package hotrod;

import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.configuration.cache.Configuration;
import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

/**
 * Stand-in for the Infinispan server the jobs service keeps its jobs in: a real Hot Rod server from
 * infinispan-server-hotrod, in memory, on localhost, with the caches the service uses.
 */
public class HotRodServerStub {

    public static HotRodServer start(int port) {
        DefaultCacheManager cacheManager = new DefaultCacheManager(new GlobalConfigurationBuilder().build());
        cacheManager.defineConfiguration("jobs", protostream());
        cacheManager.defineConfiguration("___protobuf_metadata", protostream());
        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host("localhost").port(port).build(), cacheManager);
        return server;
    }

    // the client sends protostream: stored as it is, the server needs none of the service's types
    private static Configuration protostream() {
        return new ConfigurationBuilder().encoding().mediaType(MediaType.APPLICATION_PROTOSTREAM_TYPE).build();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 11222);
        System.out.println("Hot Rod server listening on localhost:" + (args.length > 0 ? args[0] : "11222"));
    }
}
