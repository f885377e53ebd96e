/*
 * Exposes a single string-in, string-out login call across process boundaries over Android Binder.
 * A caller turns an IBinder into this interface with Stub.asInterface, which returns the local
 * object when it lives in the same process and otherwise wraps it in a Proxy. The Proxy writes the
 * descriptor token and argument into a Parcel and transacts, and the service side's
 * Stub.onTransact reads them back in the same order, calls startLogin and writes the reply. A
 * static default implementation, set once, answers calls whose transaction the remote side reports
 * as unhandled.
 */
package ir.galraren.humastore;

public interface ILoginWithHumaService extends android.os.IInterface
{
  /** Default implementation for ILoginWithHumaService. */
  public static class Default implements ir.galraren.humastore.ILoginWithHumaService
  {
    /**
     * Fallback that answers every call with null and has no binder.
     */
    @Override public java.lang.String startLogin(java.lang.String entity) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ir.galraren.humastore.ILoginWithHumaService
  {
    private static final java.lang.String DESCRIPTOR = "ir.galraren.humastore.ILoginWithHumaService";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface find this object, so same-process
      // callers skip marshalling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an ir.galraren.humastore.ILoginWithHumaService interface,
     * generating a proxy if needed.
     */
    public static ir.galraren.humastore.ILoginWithHumaService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Returns non-null only when the binder is a local object attached under this descriptor; a
      // remote binder yields null and gets a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ir.galraren.humastore.ILoginWithHumaService))) {
        return ((ir.galraren.humastore.ILoginWithHumaService)iin);
      }
      return new ir.galraren.humastore.ILoginWithHumaService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_startLogin:
        {
          // Checks the token written by writeInterfaceToken; reads must follow the Proxy's write
          // order, token then string.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.startLogin(_arg0);
          // The header must precede the result because Proxy calls readException before
          // readString.
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ir.galraren.humastore.ILoginWithHumaService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public java.lang.String startLogin(java.lang.String entity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(entity);
          // Flags 0 makes this a two-way call that waits for the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_startLogin, _data, _reply, 0);
          // False means the remote side did not handle the code; the default implementation, if
          // set, answers instead.
          if (!_status && ir.galraren.humastore.ILoginWithHumaService.Stub.getDefaultImpl() != null) {
            return ir.galraren.humastore.ILoginWithHumaService.Stub.getDefaultImpl().startLogin(entity);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Recycling in finally returns both parcels even when readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static ir.galraren.humastore.ILoginWithHumaService sDefaultImpl;
    }
    /**
     * Both sides switch on this code, so it must match in Proxy and onTransact.
     */
    static final int TRANSACTION_startLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Throws if a default is already stored; a null argument stores nothing and returns false.
     */
    public static boolean setDefaultImpl(ir.galraren.humastore.ILoginWithHumaService impl) {
      if (ir.galraren.humastore.ILoginWithHumaService.Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        ir.galraren.humastore.ILoginWithHumaService.Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static ir.galraren.humastore.ILoginWithHumaService getDefaultImpl() {
      return ir.galraren.humastore.ILoginWithHumaService.Stub.Proxy.sDefaultImpl;
    }
  }
  public java.lang.String startLogin(java.lang.String entity) throws android.os.RemoteException;
}
