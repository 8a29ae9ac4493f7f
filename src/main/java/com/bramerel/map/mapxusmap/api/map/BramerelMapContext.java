/*
 * Holds process-wide static SDK state: the application Context, the first IMapServiceProvider
 * found by ServiceLoader, and the IBramerelMapContext that provider supplies. Either init overload
 * stores the application context, binds a provider, sets up Cognito (from manifest metadata or
 * from the given appId and appSecret), then initializes the provider's context. Getters return
 * null until init has run, and the provider stays null if none is found on the class path.
 */
package com.bramerel.map.mapxusmap.api.map;

import android.content.Context;

import com.bramerel.map.auth.CognitoContext;
import com.bramerel.map.mapxusmap.api.map.interfaces.IMapServiceProvider;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.utils.ServiceLoaderClassLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * BramerelMapContext
 *
 * Context of SDK
 *
 */
public class BramerelMapContext {

    /**
     * Not used.
     */
    private static final String TAG = "BramerelMapContext";

    /**
     * Null until the first init call; later calls overwrite it.
     */
    private static Context mContext;

    /**
     * Assigned only when a provider is bound, and then initialized straight away with mContext.
     */
    private static IBramerelMapContext bramerelMapContextImpl;

    private static IMapServiceProvider mapServiceProvider;

    private BramerelMapContext(){

    }

    /**
     * 初始化 使用AndroidManifest中meta-data值进行AppID和AppSecret的初始化
     * @param context Activity or Application
     */
    public static void init(Context context){
        // Storing the application context keeps the static field from holding on to an Activity
        // passed in by the caller.
        mContext = context.getApplicationContext();

        // bind must run before the provider check below, since that check reads the field bind
        // fills.
        bind();
        CognitoContext.initCognito(mContext);
        // If no provider is found on the class path, initialization stops after the Cognito setup,
        // and bramerelMapContextImpl keeps whatever value it had before.
        if (mapServiceProvider != null){
            bramerelMapContextImpl = mapServiceProvider.getBramerelMapContext();
            bramerelMapContextImpl.init(mContext);
        }
    }

    /**
     * 初始化 使用appId 和 appSecret
     * @param context Activity or Application
     * @param appId Your App id
     * @param appSecret Your App secret
     */
    public static void init(Context context, String appId, String appSecret) {
        mContext = context.getApplicationContext();

        bind();
        // Differs from the other overload only in passing appId and appSecret to Cognito.
        CognitoContext.initCognito(mContext, appId, appSecret);
        if (mapServiceProvider != null){
            bramerelMapContextImpl = mapServiceProvider.getBramerelMapContext();
            bramerelMapContextImpl.init(mContext);
        }
    }


    private static void bind() {

        List<IMapServiceProvider> providerList = findServiceProviders();
        reportMultipleBindingAmbiguity(providerList);
        if (!providerList.isEmpty()) {
            // The first provider in ServiceLoader order wins; with two on the class path the list
            // has size 2 and index 0 is bound. An empty list leaves any earlier provider in place.
            mapServiceProvider = providerList.get(0);
            reportActualBinding();
        }
    }

    private static List<IMapServiceProvider> findServiceProviders() {

        ClassLoader classLoader = BramerelMapContext.class.getClassLoader();
        ServiceLoaderClassLoader serviceLoaderClassLoader = new ServiceLoaderClassLoader(classLoader);
        // ServiceLoader creates each provider lazily during the loop below, so a bad provider
        // entry throws ServiceConfigurationError out of init.
        ServiceLoader<IMapServiceProvider> serviceLoader = ServiceLoader.load(IMapServiceProvider.class, serviceLoaderClassLoader);

        List<IMapServiceProvider> providerList = new ArrayList<>();

        for (IMapServiceProvider provider : serviceLoader) {
            providerList.add(provider);
        }

        return providerList;
    }

    private static void reportMultipleBindingAmbiguity(List<IMapServiceProvider> providerList) {
        if (isAmbiguousProviderList(providerList)) {
            for (IMapServiceProvider provider : providerList) {
                String.format("reportMultipleBindingAmbiguity: Found provider [%s]", provider.toString());
            }
        }
    }

    /**
     * True only for two or more providers; one or zero is not ambiguous.
     */
    private static boolean isAmbiguousProviderList(List<IMapServiceProvider> providerList) {
        return providerList.size() > 1;
    }


    private static void reportActualBinding() {
        if (mapServiceProvider != null) {
            String s = "reportActualBinding: Actual provider is of type [" + mapServiceProvider + "]";
        }
    }

    /**
     * Returns null if init was never called or no provider was found.
     */
    public static IMapServiceProvider getMapServiceProvider() {
        if (mapServiceProvider != null) {
            return mapServiceProvider;
        }
        return null;
    }

    /**
     * @return application
     */
    public static Context getContext() {
        return mContext;
    }

}
