/*
 * Keeps a sliding window of at most size gain readings in FIFO order and reports their mean
 * rounded to two decimals. A zero reading is not stored; it evicts the oldest value instead, so
 * the window shrinks while zeros arrive.
 */
package eu.europa.ec.netbravo.measures;

import eu.europa.ec.netbravo.utils.MathUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class GnssAgcCircularAverage {
    private final LinkedBlockingQueue<Double> _queue;
    private final int size;

    public GnssAgcCircularAverage(int size)
    {
        _queue = new LinkedBlockingQueue<>();
        this.size = size;
    }

    public void enQueue(double value)
    {
        // A zero reading drops the oldest entry and is itself discarded. On an empty queue this
        // does nothing.
        if (value == 0) {
            deQueue();
            return;
        }

        _queue.offer(value);
        // Offer first, then trim, keeps the newest size values. For example, with size 3 and
        // inputs 1, 2, 3, 4, the window holds 2, 3, 4.
        if (_queue.size() > size) {
            deQueue();
        }

    }

    public void deQueue()
    {
        if (_queue.size() == 0) {
            return;
        }
        _queue.poll();
    }

    public int getSize()
    {
        return size;
    }

    public int getElementsSize()
    {
        return _queue.size();
    }

    public Double getAverage( )
    {
        Double sum = 0.0;
        if (_queue.size() == 0) {
            return sum;
        }
        for (Double value : _queue) {
            sum += value;
        }
        // Mean rounded to two places. For the window 2, 3, 4 the sum is 9, so the result is 3.0.
        // An empty queue returns 0.0 above without dividing.
        return MathUtils.Round(sum / _queue.size(), 2);
    }
}
