package unnamed;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class J2meRunner extends RobolectricTestRunner {
  public J2meRunner(Class<?> c) throws InitializationError { super(c); }
  @Override protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
    InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
    // A name of its own gives each test its own sandbox, so the game's statics start fresh, as in a new process.
    b.doNotAcquireClass("fresh." + m.getDeclaringClass().getName() + "." + m.getName());
    return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
        b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
        b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
      @Override public boolean shouldAcquire(String name) {
        if (name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")) return true;
        return super.shouldAcquire(name);
      }
    };
  }
}
