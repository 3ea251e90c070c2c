// Shared by the wall pages: the native side injects window[bridge] and then calls onBridgeReady.
function call(bridge, module, method, msg) {
    return window[bridge].call(module, method, msg);
}

function text(id, value) {
    document.getElementById(id).textContent = value == null ? '' : value;
}

// One list row: icon, title, description and a button; onRow and onButton get the position.
function addRow(list, position, item, desc, label, onRow, onButton) {
    var row = document.createElement('div');
    row.className = 'item';
    var icon = document.createElement('img');
    icon.src = item.icon || '';
    var body = document.createElement('div');
    var title = document.createElement('b');
    title.textContent = item.title || '';
    var p = document.createElement('p');
    p.textContent = desc || '';
    body.appendChild(title);
    body.appendChild(p);
    var button = document.createElement('button');
    button.textContent = label;
    button.onclick = function (e) {
        e.stopPropagation();
        onButton(position);
    };
    if (onRow) {
        row.onclick = function () {
            onRow(position);
        };
    }
    row.appendChild(icon);
    row.appendChild(body);
    row.appendChild(button);
    document.getElementById(list).appendChild(row);
}
