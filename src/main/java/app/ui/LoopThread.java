package app.ui;

//工作线程
public class LoopThread extends Thread {
	public volatile boolean running = false;//执行标识

	public void work() {//执行工作
		throw null;
	}

	@Override
	public final void run() {
		// An exception from work() is printed and the loop goes on; setting running to false ends
		// it after the current pass.
		while( running ) {//当前执行标识为开启的时候
			try {
				work();//执行工作
			} catch( Exception e ) {//异常
				e.printStackTrace();//输出异常
			}
		}
	}

	@Override
	public synchronized void start() {//同步执行开始
		// Set before super.start() so run() sees true on its first check.
		running = true;//执行标识设置为开启
		super.start();//线程开始执行
	}
}
