// Stand-in for the app's server (the real one cannot be had): one server call, keyed by its ajaxMethod.
package standin;

public interface Call {
    Reply handle(Req req) throws Exception;
}
