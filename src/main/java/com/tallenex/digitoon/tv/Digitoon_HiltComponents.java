/*
 * Defines the injection component tree. SingletonC is the root: it holds the data store, database
 * and network modules and builds ActivityRetainedC and ServiceC. ActivityRetainedC builds
 * ActivityC and ViewModelC, ActivityC builds FragmentC and ViewC, and FragmentC builds
 * ViewWithFragmentC. A parent can create a child only when the builder module that names that
 * child as a subcomponent is installed in the parent. The view-model key modules sit on
 * ActivityRetainedC, while the matching binds modules sit on ViewModelC, so the set of known view
 * models and their instances are resolved at two different levels.
 */
package com.tallenex.digitoon.tv;

import com.tallenex.digitoon.browser.BrowserViewModel_HiltModules;
import com.tallenex.digitoon.core.di.module.ApplicationModule;
import com.tallenex.digitoon.core.di.module.DataStoreModule;
import com.tallenex.digitoon.core.di.module.DatabaseModule;
import com.tallenex.digitoon.core.di.module.NetworkModule;
import com.tallenex.digitoon.core.shared.SharedViewModel_HiltModules;
import com.tallenex.digitoon.tv.feature.detail.DetailViewModel_HiltModules;
import com.tallenex.digitoon.tv.feature.splash.SplashViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.authentication.AuthenticationViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.category.CategoryViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.continuetowatch.CTWViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.guide.GuideViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.home.HomeViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.home.channel.ChannelBroadcastReceiver_GeneratedInjector;
import com.tallenex.digitoon.tv.features.login.LoginViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.player.PlayerViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.profile.ProfileViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.search.SearchViewModel_HiltModules;
import com.tallenex.digitoon.tv.features.shabakeh.ShabakehViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class Digitoon_HiltComponents {
  /**
   * Serves only as a holder for nested types; the private constructor blocks instances.
   */
  private Digitoon_HiltComponents() {
  }

  /**
   * Activity-level component through which MainActivity is injected, and which supplies the
   * default view-model factories for activities. ApplicationModule is installed here, so its
   * bindings are visible to ActivityC, FragmentC, ViewC and ViewWithFragmentC, but not to
   * SingletonC, ActivityRetainedC or ViewModelC.
   */
  @Subcomponent(
      modules = {
          ApplicationModule.class,
          Digitoon_HiltComponents.FragmentCBuilderModule.class,
          Digitoon_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager obtains this builder through the ActivityComponentBuilder binding
    // in ActivityCBuilderModule and uses it to create ActivityC instances.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC. Listing ActivityC as a subcomponent here is what makes it a
   * child of ActivityRetainedC, and the bind method exposes its Builder under Hilt's builder type.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Retained-scope component that carries every view model's KeyModule, along with the
   * SavedStateHandle and lifecycle modules. Its fourteen KeyModules pair one-to-one with the
   * fourteen BindsModules in ViewModelC. A view model added to one list but not the other would
   * leave the key set and the instance map out of step.
   */
  @Subcomponent(
      modules = {
          AuthenticationViewModel_HiltModules.KeyModule.class,
          BrowserViewModel_HiltModules.KeyModule.class,
          CTWViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          Digitoon_HiltComponents.ActivityCBuilderModule.class,
          Digitoon_HiltComponents.ViewModelCBuilderModule.class,
          GuideViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ShabakehViewModel_HiltModules.KeyModule.class,
          SharedViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Fragment-level child of ActivityC. Its only module is the builder for ViewWithFragmentC, so
   * fragments see only bindings inherited from ActivityC and its ancestors.
   */
  @Subcomponent(
      modules = Digitoon_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so each fragment component hangs under an activity component and
   * shares its ApplicationModule bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * View component with no modules of its own, so views built under ActivityC see only inherited
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, which makes ViewC a sibling of FragmentC rather than its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Holds each view model's BindsModule, which places the instance in the map that
   * HiltViewModelFactory reads. As a child of ActivityRetainedC, it sees the root and retained
   * bindings but not ApplicationModule, which is installed in ActivityC.
   */
  @Subcomponent(
      modules = {
          AuthenticationViewModel_HiltModules.BindsModule.class,
          BrowserViewModel_HiltModules.BindsModule.class,
          CTWViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          GuideViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ShabakehViewModel_HiltModules.BindsModule.class,
          SharedViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so view models are built beside activity components rather
   * than inside them.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Component for views tied to a fragment, built from FragmentC, and it adds no modules of its
   * own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component with Singleton scope, so each Singleton-scoped binding from DataStoreModule,
   * DatabaseModule and NetworkModule has one instance for the whole graph. It directly injects the
   * Digitoon application and ChannelBroadcastReceiver, and hands out builders for
   * ActivityRetainedC and ServiceC.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          Digitoon_HiltComponents.ActivityRetainedCBuilderModule.class,
          Digitoon_HiltComponents.ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class
      }
  )
  public abstract static class SingletonC implements Digitoon_GeneratedInjector,
      ChannelBroadcastReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Service-level child of SingletonC with no modules, so services see only root bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC. Without it, ServiceComponentManager would have no
   * ServiceComponentBuilder to request.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
