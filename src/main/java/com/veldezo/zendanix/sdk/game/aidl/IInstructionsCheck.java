package com.veldezo.zendanix.sdk.game.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 指令检查服务的接口（按 aidl 生成代码的结构手写）。
 */
public interface IInstructionsCheck extends IInterface {

    boolean isInstructionsValid() throws RemoteException;

    /**
     * 结束服务所在进程，调用方随后收到 onServiceDisconnected
     */
    void kill() throws RemoteException;

    abstract class Stub extends Binder implements IInstructionsCheck {
        private static final String DESCRIPTOR = "com.veldezo.zendanix.sdk.game.aidl.IInstructionsCheck";
        static final int TRANSACTION_isInstructionsValid = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_kill = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInstructionsCheck asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInstructionsCheck) {
                return (IInstructionsCheck) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isInstructionsValid:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isInstructionsValid();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_kill:
                    data.enforceInterface(DESCRIPTOR);
                    kill();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInstructionsCheck {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isInstructionsValid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isInstructionsValid, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void kill() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_kill, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
